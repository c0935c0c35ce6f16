/*
 * Asks for confirmation and, on yes, posts a DELETE for the transaction at
 * StockReportHelper.selectedPosition in the list the caller passes in. The close icon and the No
 * button both just dismiss the dialog, and neither sends anything.
 */
package app.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.mt.classystockmanagementapp.AllReqs.TransactionReqItem;
import com.mt.classystockmanagementapp.R;

import app.stock.ProgressDialogHelper;
import app.stock.StockReportHelper;
import app.util.DialogHelper;

import java.util.List;

public class DeleteTransactionDialog {

    public static void showDeleteTransactionDialog(Context context, List<TransactionReqItem> transactions) {

        DialogHelper.showCustomDialog(context, R.layout.dialog_delete_transaction, R.color.BlackTransparent, true);

        ImageView closeImg = DialogHelper.dialogView.findViewById(R.id.close_img);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.dismissCustomDialog(context);

            }
        });


        Button noBtn = DialogHelper.dialogView.findViewById(R.id.no_btn);
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.dismissCustomDialog(context);

            }
        });

        Button yesBtn = DialogHelper.dialogView.findViewById(R.id.yes_btn);
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the chosen row's type under a tag built from the anonymous listener's class
                // name and a line number from StockReportHelper. selectedPosition must be a valid
                // index into transactions, or get throws.
                Log.wtf("Hulk-" + getClass().getName() + "-" + StockReportHelper.getCurrentLineNumber(), "" + transactions.get(StockReportHelper.selectedPosition).getType());
                ProgressDialogHelper.showProgress(context, "deleting..", true);
                StockReportHelper.pendingActionCode = 88887;
                // The id is appended unquoted after the equals sign and comes from the same row
                // that was logged.
                StockReportHelper.postQueryAsync("DELETE FROM `Transactions` WHERE `Transactions`.`id` ="
                        + transactions.get(StockReportHelper.selectedPosition).getId(), context);
            }
        });

    }
}
