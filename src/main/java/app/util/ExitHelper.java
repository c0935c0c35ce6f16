/*
 * Double-back-to-exit. The first press shows a toast and records the time; a press within 2000 ms
 * of it cancels that toast and finishes the activity.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public class ExitHelper {

    public static long lastBackTime = 0;
    public static Toast exitToast;

    public static void exitOnBackPress(Context context) {

        // Example: a press 1500 ms after the last one meets last + 2000 > now and finishes.
        // lastBackTime starts at 0, so the first press shows the toast.
        if (lastBackTime + 2000L > System.currentTimeMillis()) {
            exitToast.cancel();
            ((Activity)context).finish();
            // Returns before the timestamp update, so a finishing press does not reset it.
            return;

        } else {
            exitToast = Toast.makeText(context, "Press back again to exit", Toast.LENGTH_SHORT);
            exitToast.show();
        }

        lastBackTime = System.currentTimeMillis();

    }

}
