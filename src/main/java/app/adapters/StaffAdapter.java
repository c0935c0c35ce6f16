/*
 * Lists staff accounts with their role, code, email, name and three read-only permission
 * checkboxes. Tapping a row either opens the staff editor or hands the staff id back to the
 * caller, depending on StockReportHelper.isFiltered. The delete icon records the row's id and asks
 * for confirmation. All selection state passes through static StockReportHelper fields, and in the
 * return path a LiveData post lets an observer react to the choice. Glide loads the role icons
 * into the round image view using the Context captured in onCreateViewHolder.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.stock.StockReportHelper;
import app.ui.StaffDialog;
import app.util.YesNoDialog;
import app.util.ToastUtils;

import com.bumptech.glide.Glide;
import com.mt.classystockmanagementapp.AllReqs.AllLoginReq;
import com.mt.classystockmanagementapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class StaffAdapter extends RecyclerView.Adapter<StaffAdapter.StaffViewHolder> {

    public Context context;
    public List<AllLoginReq> staff;

    public StaffAdapter(List<AllLoginReq> staff) {
        this.staff = staff;
    }

    @NonNull
    @Override
    public StaffViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        StaffViewHolder staffViewHolder = new StaffViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.single_staff, parent, false));
        context = parent.getContext();
        return staffViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull StaffViewHolder holder, final int position) {

        holder.setIsRecyclable(false);

        // Roles are matched without case: "staff" and "admin" get their own title and icon, and
        // any other value, including an empty one, shows "View" with the viewer icon.
        if (staff.get(position).getRole().equalsIgnoreCase("staff")) {
            holder.titleText.setText("Staff");
            Glide.with(context).load(R.drawable.staff_ico).into(holder.profileImage);
        } else if (staff.get(position).getRole().equalsIgnoreCase("admin")) {
            holder.titleText.setText("Admin");
            Glide.with(context).load(R.drawable.admin_ico).into(holder.profileImage);
        } else {
            holder.titleText.setText("View");
            Glide.with(context).load(R.drawable.viewer_ico).into(holder.profileImage);
        }

        // Each permission flag counts as granted only when it is exactly "1"; "0", "true" or "yes"
        // leave the box unchecked.
        if (staff.get(position).getProducts_b().equalsIgnoreCase("1")) {
            holder.productsCheckBox.setChecked(true);
        } else {
            holder.productsCheckBox.setChecked(false);
        }

        holder.codeText.setText("Code : " + staff.get(position).getCode());

        if (staff.get(position).getTransactions_b().equalsIgnoreCase("1")) {
            holder.transactionsCheckBox.setChecked(true);
        } else {
            holder.transactionsCheckBox.setChecked(false);
        }

        if (staff.get(position).getLogins_b().equalsIgnoreCase("1")) {
            holder.loginsCheckBox.setChecked(true);
        } else {
            holder.loginsCheckBox.setChecked(false);
        }

        // The boxes only display stored permissions; making them non-clickable stops a tap from
        // toggling them in the list.
        holder.loginsCheckBox.setClickable(false);
        holder.transactionsCheckBox.setClickable(false);
        holder.productsCheckBox.setClickable(false);

        holder.emailText.setText("" + staff.get(position).getEmail());
        holder.nameText.setText("" + staff.get(position).getName());

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StockReportHelper.selectedPosition = position;
                StockReportHelper.selectedStaffEmail = staff.get(StockReportHelper.selectedPosition).getEmail();
                // In filtered mode the tap edits the staff member. The admin check uses the
                // signed-in user's role from preferenceStore, not the tapped row's role, and a
                // non-admin user gets the toast.
                if (StockReportHelper.isFiltered) {

                    if (StockReportHelper.preferenceStore.getString("role").equalsIgnoreCase("admin")) {
                        StaffDialog.showStaffDialog(context, true);
                    } else {
                        ToastUtils.showToast(context, "Admin cannot be updated");
                    }
                } else {
                    // Otherwise the tap is a pick: the staff id goes into productId,
                    // selectionReturned is raised, and setting "re" on backRequestLiveData
                    // notifies its observers on the main thread.
                    StockReportHelper.selectionReturned = true;
                    StockReportHelper.productId = staff.get(position).getId();
                    StockReportHelper.backRequestLiveData.setValue("re");
                }
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StockReportHelper.selectedPosition = position;
                // The id is stored before the prompt opens, so the row being asked about stays
                // fixed while the dialog is up.
                StockReportHelper.selectedItemId = staff.get(StockReportHelper.selectedPosition).getId();
                YesNoDialog.showYesNo(context, "Are you sure you want to delete " + staff.get(position).getEmail() + "?");
            }

        });

        // Admin rows never show the delete icon, whatever the signed-in user's role; the listener
        // is still attached but cannot be reached while the icon is gone.
        if (staff.get(position).getRole().equalsIgnoreCase("admin")) {
            holder.deleteButton.setVisibility(View.GONE);
        } else {
            holder.deleteButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return staff.size();
    }

    public class StaffViewHolder extends RecyclerView.ViewHolder {

        LinearLayoutCompat layout;
        TextView titleText;
        private CircleImageView profileImage;
        CheckBox productsCheckBox;
        CheckBox transactionsCheckBox;
        CheckBox loginsCheckBox;
        TextView emailText;
        TextView codeText;
        ImageView deleteButton;
        TextView nameText;

        public StaffViewHolder(View itemView) {
            super(itemView);

            layout = itemView.findViewById(R.id.liner);

            titleText = itemView.findViewById(R.id.title_txt);
            profileImage = itemView.findViewById(R.id.profile_img);
            productsCheckBox = itemView.findViewById(R.id.products_checkbox);
            transactionsCheckBox = itemView.findViewById(R.id.transactions_checkbox);
            loginsCheckBox = itemView.findViewById(R.id.logins_checkbox);
            emailText = itemView.findViewById(R.id.email_txt);
            codeText = itemView.findViewById(R.id.code_txt);
            deleteButton = itemView.findViewById(R.id.deleteImg);
            nameText = itemView.findViewById(R.id.name_txt);
        }
    }

}
