package app.util;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;

public class IntentUtils {

    /**
     * Starts the system account chooser on the Activity, so requestCode comes back to its
     * onActivityResult unchanged.
     */
    public static void openForResult(Activity activity, int requestCode) {
        // Only Google accounts are offered in the chooser.
        String[] types = new String[]{"com.google"};
        Intent intent;
        // The overload without the boolean exists from API 23; older versions need the
        // alwaysPromptForAccount form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intent = AccountManager.newChooseAccountIntent(null, null, types, null, null, null, null);
        } else {
            intent = AccountManager.newChooseAccountIntent(null, null, types, false, null, null, null, null);
        }
        activity.startActivityForResult(intent, requestCode);
    }

}
