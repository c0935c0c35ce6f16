/*
 * Checks for and requests runtime permissions under one shared request code.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {

    /**
     * The activity gets this value back as requestCode in onRequestPermissionsResult, where it is
     * used to match the answer.
     */
    public static final int PERMISSION_REQUEST_CODE = 100;

    /**
     * Checks the camera permission, the one its caller requests next.
     */
    public static boolean hasPermissions(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermissions(Activity activity, String[] permissions) {
        // The request is asynchronous: the answer comes later in the activity's callback, not as a
        // return value.
        ActivityCompat.requestPermissions(activity, permissions, PERMISSION_REQUEST_CODE);
    }

}
