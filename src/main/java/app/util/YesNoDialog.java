/*
 * Shows a non-cancelable dialog with a message and two image buttons. Each button calls onYes or
 * onNo on the context, which must implement YesNoListener, then dismisses. The static dialog field
 * holds only the newest dialog, which dismissYesNo closes.
 */
package app.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

public class YesNoDialog {

    static Dialog dialog;

    public interface YesNoListener {
        void onYes();
        void onNo();
    }

    public static void showYesNo(final Context context, final String message) {

        dialog = new Dialog(context);

        dialog.show();
        dialog.setCancelable(false);
        // The window is stretched to full width with its height fitting the content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(LayoutIds.yesNoLayout);

        final ImageButton yesButton = dialog.findViewById(ViewIdResources.yesButton);
        final ImageButton noButton = dialog.findViewById(ViewIdResources.noButton);
        final TextView messageView = dialog.findViewById(ViewIdResources.yesNoMessage);

        // A null message shows as the text "null".
        messageView.setText(message + "");

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs while the dialog is still showing. If the cast or the callback
                // throws, the dismiss in the try is skipped and the error is printed and logged.
                try {
                    ((YesNoListener)context).onNo();
                    YesNoDialog.dismissYesNo(context);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf("Hulk-47","Please implement Yes No Dialog ");
                }

            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same order as the no button: callback first, then dismiss, both skipped past on
                // an exception.
                try {
                    ((YesNoListener)context).onYes();
                    YesNoDialog.dismissYesNo(context);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf("Hulk-47","Please implement Yes No Dialog ");
                }

            }
        });

    }

    public static void dismissYesNo(Context context) {
        try {
            // Exceptions are swallowed, such as a null dialog before any show.
            dialog.dismiss();
        } catch (Exception e) {
        }
    }
}
