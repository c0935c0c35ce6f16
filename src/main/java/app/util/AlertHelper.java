/*
 * Shows a non-cancelable alert with one button. Tapping it first posts a fixed string to the
 * shared confirmResult LiveData, then calls onConfirm on the context, which must implement
 * ConfirmListener.
 */
package app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.MutableLiveData;

public class AlertHelper {


    /**
     * Shared by every dialog this class shows; setValue runs in the click handler on the main
     * thread, so observers get one update per confirm.
     */
    public static MutableLiveData<String> confirmResult = new MutableLiveData<String>();
    public interface ConfirmListener {
        void onConfirm();
    }


    public static void showConfirm(Context context, String title, String message, String okText) {
        try {
            new AlertDialog.Builder(context)
                    .setMessage("" + message)
                    .setTitle("" + title)
                    .setCancelable(false)
                    .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            try {
                                // Posted before the cast, so observers are notified even when the
                                // context lacks ConfirmListener; the cast's ClassCastException is
                                // caught and printed.
                                confirmResult.setValue( "dd");
                                ((ConfirmListener)context).onConfirm();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    })
                    .show();

        } catch (Exception e) {
            // Any failure building or showing the dialog is shown as a short toast of the
            // exception text.
            Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();

        }
    }
}
