package app.util2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class EmailUtils {

    /**
     * help and email go into the URI unencoded, so an "&" or "#" in help splits the query.
     */
    public static void sendFeedback(Context context, String help, String email) {
        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // The "\n\n" sits before "&to=", so it ends up inside the body value.
            intent.setData(Uri.parse("mailto:?subject=Feedback" + "&body=" + help + "\n\n" + "&to=" + email));
            context.startActivity(Intent.createChooser(intent, "Send mail..."));

        } catch (Exception e) {
            Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();

        }
    }
}
