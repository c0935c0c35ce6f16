/*
 * Lists customers in a RecyclerView and turns a tap into one of two actions, chosen by the static
 * Customers.openHoldingsOnTap flag: open that customer's holdings, or return the customer to the
 * calling screen. onCreateViewHolder captures the parent's Context. Every bind and click handler
 * later uses it for colours, dialogs, and starting or finishing the activity. The selection leaves
 * the list through static fields on Customers, not through return values, so a tap writes
 * Customers.selectedCustomer before anything else happens.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.stock.StockReportHelper;
import app.util.ColorHelper;
import app.util.YesNoDialog;
import app.util.InputValidator;

import com.mt.classystockmanagementapp.AllActitvites.Customers;
import com.mt.classystockmanagementapp.AllActitvites.FullCustomerHoldings;
import com.mt.classystockmanagementapp.AllReqs.CustomersDataItem;
import com.mt.classystockmanagementapp.R;

import java.util.List;

public class CustomerAdapter extends RecyclerView.Adapter<CustomerAdapter.CustomerViewHolder> {

    /**
     * Set from the parent in onCreateViewHolder; RecyclerView creates a holder before binding it,
     * so this is filled before any bind or click reads it.
     */
    public Context context;
    public List<CustomersDataItem> customers;

    public CustomerAdapter(List<CustomersDataItem> customers) {
        this.customers = customers;
    }

    @NonNull
    @Override
    public CustomerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CustomerViewHolder customerViewHolder = new CustomerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.single_customer, parent, false));
        context = parent.getContext();
        return customerViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull CustomerViewHolder holder, final int position) {

        // Holders are kept out of the recycled pool, so a row never reuses a holder whose
        // visibility or background was set for another customer.
        holder.setIsRecyclable(false);
        if (Customers.openHoldingsOnTap) holder.stockText.setVisibility(View.VISIBLE);
        else holder.stockText.setVisibility(View.GONE);

        // Runs after the mode check, so a stock of exactly "0" is hidden in both modes; "0.0" does
        // not equal "0" and stays visible in holdings mode.
        if (customers.get(position).getStock().equals("0"))
            holder.stockText.setVisibility(View.GONE);

        holder.stockText.setText("" + customers.get(position).getStock());
        holder.nameText.setText("" + customers.get(position).getName());
        holder.mobileText.setText("" + customers.get(position).getMobile());

        // A number rejected by InputValidator.isValidMobile hides the whole mobile row, not just
        // its text.
        if (InputValidator.isValidMobile(customers.get(position).getMobile())) {
            holder.mobileLayout.setVisibility(View.VISIBLE);
        } else {
            holder.mobileLayout.setVisibility(View.GONE);
        }


        // Delete is offered only when the signed-in user's stored role is "admin", compared
        // without case, so "Admin" also qualifies.
        if (StockReportHelper.preferenceStore.getString("role").equalsIgnoreCase("admin")) {
            holder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            holder.deleteButton.setVisibility(View.GONE);
        }

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener uses the position captured at bind time; the customer is stored
                // first so both branches see the same selection. In picking mode, customerPicked
                // marks that a choice was made before the Activity closes; the Context is cast to
                // Activity, so it must be one.
                Customers.selectedCustomer = customers.get(position);
                if (Customers.openHoldingsOnTap) {
                    context.startActivity(new Intent(context, FullCustomerHoldings.class));
                } else {
                    Customers.customerPicked = true;
                    ((Activity) context).finish();
                }
                StockReportHelper.applyFadeTransition(context);
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The customer is stored before the prompt opens, so the row being asked about is
                // recorded at the moment of asking.
                Customers.selectedCustomer = customers.get(position);
                YesNoDialog.showYesNo(context, "Are you sure you want to delete " + customers.get(position).getName() + "?");
            }
        });

        applyRowBackground(position, holder);
    }


    private void applyRowBackground(int position, CustomerViewHolder holder) {
        // Even positions get the light background, e.g. rows 0, 2 and 4; odd rows keep the
        // layout's own colour.
        if (position % 2 == 0) {
            ColorHelper.applyColor(R.color.light_white, holder.layout, context);
        }
    }

    @Override
    public int getItemCount() {
        return customers.size();
    }

    public class CustomerViewHolder extends RecyclerView.ViewHolder {

        TextView stockText, nameText,
                mobileText;

        LinearLayoutCompat mobileLayout;
        LinearLayoutCompat layout;
        private ImageView deleteButton;

        public CustomerViewHolder(View itemView) {
            super(itemView);

            layout = itemView.findViewById(R.id.liner);
            deleteButton = itemView.findViewById(R.id.deleteImg);

            nameText = itemView.findViewById(R.id.name_txt);
            mobileText = itemView.findViewById(R.id.mobile_txt);
            mobileLayout = itemView.findViewById(R.id.mobile_liner);
            stockText = itemView.findViewById(R.id.stock_txt);

        }
    }
}
