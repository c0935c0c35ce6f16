package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class EmailUtils {

    /**
     * help is encoded, so an "&" or "#" in it stays in the body; email goes in as given.
     */
    public static void sendFeedback(Context context, String help, String email) {
        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // The "\n\n" sits before "&to=", so it ends up inside the body value.
            intent.setData(Uri.parse("mailto:?subject=Feedback" + "&body=" + Uri.encode(help) + "\n\n" + "&to=" + email));
            context.startActivity(Intent.createChooser(intent, "Send mail..."));

        } catch (Exception e) {
            Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();

        }
    }
}
