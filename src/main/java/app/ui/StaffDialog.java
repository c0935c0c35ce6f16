/*
 * Presents a bottom sheet for adding a login or editing the selected one, with an email, a name,
 * four on/off flags and an admin or staff role. In edit mode the controls are prefilled from
 * LoginLogRepository at StockReportHelper.selectedPosition. On submit the inputs are checked,
 * turned into an UPDATE or an INSERT on the Logins table and posted through
 * StockReportHelper.postQueryAsync. Text values pass through escapeSqlString before they are
 * quoted in the statement, and the name is URL-encoded first.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.mt.classystockmanagementapp.AllReqs.AllLoginReq;
import com.mt.classystockmanagementapp.R;

import app.repository.LoginLogRepository;
import app.stock.ProgressDialogHelper;
import app.stock.StockReportHelper;
import app.util.BottomSheetHelper;
import app.util.InputValidator;
import app.util.RandomStringUtils;
import app.util.ToastUtils;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Dialog for adding or updating staff members.
 */
public class StaffDialog {
    /**
     * This value is shared across calls and keeps the last chosen role. A submit with neither
     * radio button checked reuses the value from the previous submit, or staff if there was none.
     */
    static String role = "staff";

    /**
     * Shows the dialog to add or update a staff member.
     *
     * @param context the context
     * @param update  true if updating existing staff, false if adding new
     */
    public static void showStaffDialog(Context context, boolean update) {

        // This must come before the lookups, which read the view that this call stores in
        // BottomSheetHelper.sheetView.
        BottomSheetHelper.showSheet(context, R.layout.bottom_add_staff, true);

        // The email field uses the remark_edt id in this layout.
        EditText emailEdt = BottomSheetHelper.sheetView.findViewById(R.id.remark_edt);
        EditText nameEdt = BottomSheetHelper.sheetView.findViewById(R.id.name_edt);
        Button addBtn = BottomSheetHelper.sheetView.findViewById(R.id.add_btn);
        CheckBox productsCheckbox = BottomSheetHelper.sheetView.findViewById(R.id.products_checkbox);
        CheckBox transactionsCheckbox = BottomSheetHelper.sheetView.findViewById(R.id.transactions_checkbox);
        CheckBox loginsCheckbox = BottomSheetHelper.sheetView.findViewById(R.id.logins_checkbox);
        CheckBox statusCheckbox = BottomSheetHelper.sheetView.findViewById(R.id.status_checkbox);
        RadioButton adminRb = BottomSheetHelper.sheetView.findViewById(R.id.admin_rb);
        RadioButton staffRb = BottomSheetHelper.sheetView.findViewById(R.id.staff_rb);


        ImageView closeImg = BottomSheetHelper.sheetView.findViewById(R.id.close_img);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomSheetHelper.dismissSheet(context);
            }
        });

        // Prefill expects a non-empty list and a valid selectedPosition. Each flag is compared
        // with "1" and the role with "admin", ignoring case, and a null flag or role would throw.
        if (update) {
            ArrayList<AllLoginReq> staff = LoginLogRepository.loginLogs.getValue();
            addBtn.setText("Update");

            emailEdt.setText("" + staff.get(StockReportHelper.selectedPosition).getEmail());
            nameEdt.setText("" + staff.get(StockReportHelper.selectedPosition).getName());

            if (staff.get(StockReportHelper.selectedPosition).getProducts_b().equalsIgnoreCase("1")) {
                productsCheckbox.setChecked(true);
            } else
                productsCheckbox.setChecked(false);

            if (staff.get(StockReportHelper.selectedPosition).getLogins_b().equalsIgnoreCase("1")) {
                loginsCheckbox.setChecked(true);
            } else
                loginsCheckbox.setChecked(false);

            if (staff.get(StockReportHelper.selectedPosition).getTransactions_b().equalsIgnoreCase("1")) {
                transactionsCheckbox.setChecked(true);
            } else
                transactionsCheckbox.setChecked(false);


            if (staff.get(StockReportHelper.selectedPosition).getStatus().equalsIgnoreCase("1")) {
                statusCheckbox.setChecked(true);
            } else
                statusCheckbox.setChecked(false);

            if (staff.get(StockReportHelper.selectedPosition).getRole().equalsIgnoreCase("admin")) {
                adminRb.setChecked(true);
            } else
                staffRb.setChecked(true);

        }

        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String email = emailEdt.getText().toString();
                String name = nameEdt.getText().toString();

                // Each flag becomes 1 or 0 and is later written as a quoted string, for example
                // '1'.
                int status = statusCheckbox.isChecked() ? 1 : 0;
                if (adminRb.isChecked())
                    role = "admin";
                if (staffRb.isChecked())
                    role = "staff";

                int products = productsCheckbox.isChecked() ? 1 : 0;
                int transactions = transactionsCheckbox.isChecked() ? 1 : 0;
                int logins = loginsCheckbox.isChecked() ? 1 : 0;


                String sql  = "";
                // An email passes when it is non-empty and contains an @ anywhere, so "a@" is
                // accepted.
                if (InputValidator.isNotEmpty(email) && email.contains("@")) {
                    // The progress text reads adding.. in both add and update mode.
                    ProgressDialogHelper.showProgress(context, "adding..", true);
                    StockReportHelper.pendingActionCode = 998;
                    if (update) {
                        // The WHERE id comes from the same list row that was used to prefill the
                        // form. The name is URL-encoded before escaping, while the email is only
                        // escaped.
                        sql = "UPDATE `Logins` SET `email` = '" + escapeSqlString(email) + "',`name` = '" + escapeSqlString(URLEncoder.encode(name)) +
                                "',`role` = '" + role + "',`status` = '" + status +
                                "',`transactions_b` = '" + transactions +
                                "',`products_b` = '" + products +
                                "',`logins_b` = '" + logins +
                                "' WHERE `Logins`.`id` = " + LoginLogRepository.loginLogs.getValue().get(StockReportHelper.selectedPosition).getId();
                    } else {
                        // Each new row gets a code from RandomStringUtils.generate(5) and a NULL
                        // id in the statement.
                        sql = "INSERT INTO `Logins` (`id`, `email`, `code`, `role`, `status`, `transactions_b`, `products_b`, `logins_b`, `name`) VALUES (NULL, '" + escapeSqlString(email) + "', '" + RandomStringUtils.generate(5) + "', '" + role + "', '" + status + "', '" + transactions + "', '" + products + "', '" + logins + "', '" + escapeSqlString(URLEncoder.encode(name)) + "')";
                    }

                    StockReportHelper.postQueryAsync(sql, context);

                } else {
                    ToastUtils.showToast(context, "Please enter valid email id");
                }
            }
        });

    }

    /**
     * Backslashes are doubled before quotes are escaped, because in the opposite order the
     * backslash added before a quote would itself be doubled. For example, O'Neil becomes O\'Neil
     * and a\b becomes a\\b.
     */
    private static String escapeSqlString(String value) {
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }
}
