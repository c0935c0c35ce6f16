/*
 * Shows one customer's product holdings, each with a decoded title, type, remark and quantity, and
 * opens an option list when a row is tapped. A tap records the product's label and id in
 * StockReportHelper and the row in the static FullCustomerHoldings.selectedPosition and
 * selectedHolding. It then shows ListPickerDialog with two fixed choices. Because these statics
 * are filled before the dialog opens, they already hold the tapped row when a choice is made.
 */
package app.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.stock.StockReportHelper;
import app.util.ListPickerDialog;

import com.mt.classystockmanagementapp.AllActitvites.FullCustomerHoldings;
import com.mt.classystockmanagementapp.AllReqs.CustomerHoldingsDataItem;
import com.mt.classystockmanagementapp.R;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class CustomerHoldingAdapter extends RecyclerView.Adapter<CustomerHoldingAdapter.CustomerHoldingViewHolder> {

    public Context context;
    public List<CustomerHoldingsDataItem> holdings;

    public CustomerHoldingAdapter(List<CustomerHoldingsDataItem> holdings) {
        this.holdings = holdings;
    }

    @NonNull
    @Override
    public CustomerHoldingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CustomerHoldingViewHolder customerHoldingViewHolder = new CustomerHoldingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.single_product_holding, parent, false));
        context = parent.getContext();
        return customerHoldingViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull CustomerHoldingViewHolder holder, final int position) {

        // The title is URL-decoded with the platform default charset, so "Red%20Cloth" or
        // "Red+Cloth" shows as "Red Cloth".
        holder.titleText.setText("" + URLDecoder.decode(holdings.get(position).getTitle()));
        holder.descText.setText("" + holdings.get(position).getType());
        holder.remarkText.setText("" + holdings.get(position).getRemark());
        // The quantity shows to two places, e.g. "3" becomes "3.00"; a value that is not a number
        // throws NumberFormatException here.
        String quantity = String.format("%.2f", Double.parseDouble(holdings.get(position).getQnt()));
        holder.quantityText.setText("" + quantity);
        holder.stockLevelLayout.setVisibility(View.GONE);

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.wtf("Hulk-" + getClass().getName() + "-" + StockReportHelper.getCurrentLineNumber(), "product_id : " + holdings.get(position).getId());

                // detailsLabel gets the raw, still-encoded title, unlike the decoded text shown in
                // the row.
                StockReportHelper.detailsLabel = holdings.get(position).getTitle();
                StockReportHelper.openedProductId = holdings.get(position).getId();

                FullCustomerHoldings.selectedPosition = position;
                FullCustomerHoldings.selectedHolding = holdings.get(position);
                ArrayList<String> items = new ArrayList<>();

                // The order of adds is the order shown in the dialog: "Mark as completed" first,
                // then "Revert Changes (Inward)".
                items.add("Mark as completed");
                items.add("Revert Changes (Inward)");

                ListPickerDialog.showListDialog(context, items, R.drawable.pause_ico, "Select Option");

            }
        });
    }

    @Override
    public int getItemCount() {
        return holdings.size();
    }

    public class CustomerHoldingViewHolder extends RecyclerView.ViewHolder {

        TextView quantityText, titleText, descText;

        LinearLayout layout;
        LinearLayoutCompat stockLevelLayout;
        TextView remarkText;

        public CustomerHoldingViewHolder(View itemView) {
            super(itemView);

            layout = itemView.findViewById(R.id.liner);
            titleText = itemView.findViewById(R.id.title_txt);

            descText = itemView.findViewById(R.id.descTxt);
            quantityText = itemView.findViewById(R.id.stock_txt);
            TextView stockLevelText = itemView.findViewById(R.id.stock_level_txt);

            stockLevelLayout = itemView.findViewById(R.id.stock_level_liner);
            remarkText = itemView.findViewById(R.id.remark_txt);
        }
    }
}
