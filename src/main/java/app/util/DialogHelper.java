/*
 * Builds an AlertDialog with the DialogStyleRes theme, a custom layout view and a cancelable flag,
 * then shows it. The dialog and view are kept in static fields for later view lookups and
 * dismissal, and each call replaces them.
 */
package app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

public class DialogHelper {

    public static AlertDialog customDialog;
    public static View dialogView;


    public static void showCustomDialog(Context context, int layoutRes, int backgroundRes, boolean cancelable) {

        AlertDialog.Builder builder =
                    new AlertDialog.Builder(
                            context,
                            DialogStyleRes.dialogStyle);

        dialogView = LayoutInflater.from(context).inflate(layoutRes, null);
        builder.setView(dialogView);
        builder.setCancelable(cancelable);

        customDialog = builder.create();

        try {
            // An invalid background id throws here; a toast reports it and the dialog is still
            // shown.
            customDialog.getWindow().setBackgroundDrawableResource(backgroundRes);
        } catch (Exception e) {

            Toast.makeText(context, "Wrong background color", Toast.LENGTH_SHORT).show();

        }

        customDialog.show();

    }

    public static void dismissCustomDialog(Context context) {

        try {
            // Any exception, such as a null dialog before any show, is swallowed.
            customDialog.dismiss();

        } catch (Exception e) {
        }

    }

}
