package app.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FilePathUtils {

    /**
     * Absolute path of fileName in the public Download folder, which is created if missing.
     */
    public static String getFilePath(Context context, String fileName) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The result of mkdirs is ignored; the path is returned even if creating the folder
        // failed.
        dir.mkdirs();
        return new File(dir, fileName).getAbsolutePath();
    }

}
