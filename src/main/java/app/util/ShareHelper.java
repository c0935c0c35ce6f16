/*
 * Opens the system chooser so the user picks which app receives the given plain text.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;

public class ShareHelper {

    public static void shareText(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }

}
