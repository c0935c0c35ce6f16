/*
 * Shows and dismisses a single app-wide full-screen progress dialog; the dialog and its inflated
 * view live in static fields shared by every caller, so each show replaces the previous one.
 */
package app.stock;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mt.classystockmanagementapp.R;

public class ProgressDialogHelper {
    public static androidx.appcompat.app.AlertDialog progressDialog;
    static View progressView;

    public static void showProgress(Context context, String message, boolean dialogCancelable) {
        // The view is inflated inside buildProgressDialog, so the message can be set only after it
        // returns; a null message shows as "null".
        buildProgressDialog(context, R.layout.dialog_please_wait, R.color.Transparent, dialogCancelable);
        ((TextView) progressView.findViewById(R.id.txt)).setText("" + message);
    }

    static void buildProgressDialog(Context context, int layoutId, int backgroundRes, boolean dialogCancelable) {
        // Only one dialog is kept, so one still up is closed before the next replaces it.
        dismissDialogIfShowing(context);
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context, R.style.myFullscreenAlertDialogStyle);
        // Inflated without a parent, so layout params on the root element are dropped and the
        // dialog decides sizing.
        progressView = LayoutInflater.from(context).inflate(layoutId, null);
        builder.setView(progressView);
        builder.setCancelable(dialogCancelable);
        progressDialog = builder.create();
        try {
            // A bad colour resource or a missing window lands here; the dialog is still shown with
            // its default background.
            progressDialog.getWindow().setBackgroundDrawableResource(backgroundRes);
        } catch (Exception e) {
            Toast.makeText(context, "Wrong background color", Toast.LENGTH_SHORT).show();
        }
        progressDialog.show();
    }

    public static void dismissProgress(Context context) {
        dismissDialogIfShowing(context);
    }

    static void dismissDialogIfShowing(Context context) {
        Dialog dialog = progressDialog;
        // Checking isShowing makes repeated dismiss calls harmless, which saveReportFile relies
        // on.
        if (dialog != null && dialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
