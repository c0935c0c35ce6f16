package app.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class PhoneUtils {

    /**
     * Opens the dialer with the number filled in; the user places the call.
     */
    public static void dial(Activity activity, String number) {
        // ACTION_DIAL needs no CALL_PHONE permission; the number is put into the tel: URI
        // unencoded.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

}
