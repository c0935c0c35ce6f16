/*
 * Shows a dialog that creates a warehouse record or edits the selected one, and turns the
 * submitted title and description into an INSERT or UPDATE statement posted through
 * StockReportHelper.postQueryAsync. It relies on shared statics: DialogHelper.dialogView for the
 * inflated layout, StockReportHelper.selectedPosition for the repository row to prefill, and
 * selectedItemId for the row to update. A progress dialog is shown before each post.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.mt.classystockmanagementapp.R;

import app.repository.WarehousesRepository;
import app.stock.ProgressDialogHelper;
import app.stock.StockReportHelper;
import app.util.DialogHelper;
import app.util.InputValidator;
import app.util.ToastUtils;

import java.net.URLEncoder;

public class AddWarehouseDialog {

    public static void showAddWarehouseDialog(Context context, boolean update) {

        // This must run first, because the lookups below read DialogHelper.dialogView, which this
        // call sets for the new dialog.
        DialogHelper.showCustomDialog(context, R.layout.dialog_add_warehouse, R.color.BlackTransparent, true);

        ImageView closeImg = DialogHelper.dialogView.findViewById(R.id.close_img);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.dismissCustomDialog(context);

            }
        });

        EditText titleEdt = DialogHelper.dialogView.findViewById(R.id.title_edt);
        EditText descEdt = DialogHelper.dialogView.findViewById(R.id.desc_edt);
        Button submitBtn = DialogHelper.dialogView.findViewById(R.id.submit_btn);
        if (update) {
            // Prefill reads the repository list at selectedPosition, and an empty list leaves both
            // fields blank. Concatenating with "" turns a null title or description into the text
            // null.
            if (WarehousesRepository.warehouses.getValue().size() > 0) {
                titleEdt.setText("" + WarehousesRepository.warehouses.getValue().get(StockReportHelper.selectedPosition).getTitle());
                descEdt.setText("" + WarehousesRepository.warehouses.getValue().get(StockReportHelper.selectedPosition).getDescription());
            }
            submitBtn.setText("Update");
        }
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                String title = titleEdt.getText().toString();
                String desc = descEdt.getText().toString();
                // Only the title is required; an empty description is still sent.
                if (InputValidator.isNotEmpty(title)) {

                    // pendingActionCode is a shared static that each dialog here sets to its own
                    // value before posting a query.
                    StockReportHelper.pendingActionCode = 44432;
                    if (!update) {
                        ProgressDialogHelper.showProgress(context, "adding..", true);
                        // Both values are URL-encoded before they are placed in the statement, so
                        // "Main Store" is sent as Main+Store.
                        StockReportHelper.postQueryAsync("INSERT INTO `Warehouses` (`id`, `title`, `description`) VALUES (NULL, '"
                                + URLEncoder.encode(title) + "', '"
                                + URLEncoder.encode(desc)
                                + "')", context);
                    } else {
                        ProgressDialogHelper.showProgress(context, "updating..", true);
                        StockReportHelper.postQueryAsync("UPDATE `Warehouses` SET `title` = '"
                                + URLEncoder.encode(title) + "',"
                                + "`description` = '" + URLEncoder.encode(desc) + "' WHERE `Warehouses`.`id` = "
                                + StockReportHelper.selectedItemId, context);
                    }
                } else {
                    ToastUtils.showToast(context, "Please enter title");
                }
            }
        });

    }
}
