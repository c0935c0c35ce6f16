/*
 * Lists products with stock, stock level and on-hold amount, and colours the stock red when it is
 * at or below the level. A tap stores the product's position, title and id in StockReportHelper
 * statics. It then posts the position to one of two LiveData objects, chosen by
 * StockReportHelper.isPickingProduct, so observers of details and of picking each receive only
 * their own taps. The Context captured in onCreateViewHolder supplies the colours.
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
import app.util.ColorHelper;

import com.mt.classystockmanagementapp.AllReqs.ProductsReqItem;
import com.mt.classystockmanagementapp.R;

import java.util.List;

public class OnHoldProductAdapter extends RecyclerView.Adapter<OnHoldProductAdapter.OnHoldProductViewHolder> {

    /**
     * Filled in onCreateViewHolder, before the first bind reads it for ColorHelper.
     */
    public Context context;
    public List<ProductsReqItem> products;

    public OnHoldProductAdapter(List<ProductsReqItem> products) {
        this.products = products;
    }

    @NonNull
    @Override
    public OnHoldProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        OnHoldProductViewHolder productViewHolder = new OnHoldProductViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.single_product, parent, false));
        context = parent.getContext();
        return productViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull OnHoldProductViewHolder holder, final int position) {

        holder.titleText.setText("" + products.get(position).getTitle());
        holder.descText.setText("" + products.get(position).getType());
        // Stock shows with two decimals, e.g. "12.5" as "12.50"; a stock that is not a number
        // throws NumberFormatException.
        String quantity = String.format("%.2f", Double.parseDouble(products.get(position).getStock()));
        holder.stockText.setText("" + quantity);
        holder.stockLevelText.setText("Stock Level : " + products.get(position).getStockLevel());
        holder.onHoldText.setText("on hold " + products.get(position).getOn_hold());

        // Only the exact string "0" hides the label; "0.00" or an empty value leaves "on hold ..."
        // visible.
        if (!products.get(position).getOn_hold().equals("0"))
            holder.onHoldText.setVisibility(View.VISIBLE);
        else
            holder.onHoldText.setVisibility(View.GONE);

        String stockLevel = products.get(position).getStockLevel();
        String pattern = "^\\d+(\\.\\d+)?";
        // Colour is applied only when the level is a number such as "4" or "4.50"; otherwise a
        // recycled row can keep an earlier colour.
        boolean isNumericLevel = stockLevel.matches(pattern);

        // Stock at or below the stock level is shown in red
        if (isNumericLevel) {
            // Example: stock "2.5" and level "4" give 2.5 <= 4, so the stock is red; stock "6"
            // with level "4" keeps colorPrimaryDark. Equal values count as low.
            double stockLvl = Double.parseDouble(products.get(position).getStockLevel());
            double qnt = Double.parseDouble(products.get(position).getStock());
            int color = R.color.colorPrimaryDark;
            if (qnt <= stockLvl) {
                color = R.color.red;
            }
            ColorHelper.applyColor(color, holder.stockText, context);
        }

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.wtf("Hulk-" + getClass().getName() + "-" + StockReportHelper.getCurrentLineNumber(), "product_id : " + products.get(position).getId());

                // The statics are written before either LiveData is set: setValue delivers to
                // active observers immediately on the main thread, so the fields are already
                // filled when an observer runs.
                StockReportHelper.selectedPosition = position;
                StockReportHelper.detailsLabel = products.get(StockReportHelper.selectedPosition).getTitle();
                StockReportHelper.openedProductId = products.get(position).getId();
                // When isPickingProduct is true the tap goes to pickedPositionLiveData instead of
                // detailsPositionLiveData; each tap sets exactly one of the two.
                if (!StockReportHelper.isPickingProduct) {
                    StockReportHelper.detailsPositionLiveData.setValue(position);
                } else {
                    StockReportHelper.pickedPositionLiveData.setValue(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public class OnHoldProductViewHolder extends RecyclerView.ViewHolder {

        TextView stockText, titleText, descText;
        TextView stockLevelText;

        LinearLayout layout;
        TextView onHoldText;

        public OnHoldProductViewHolder(View itemView) {
            super(itemView);

            layout = itemView.findViewById(R.id.liner);
            titleText = itemView.findViewById(R.id.title_txt);
            onHoldText = itemView.findViewById(R.id.on_hold_txt);

            descText = itemView.findViewById(R.id.descTxt);
            stockText = itemView.findViewById(R.id.stock_txt);
            stockLevelText = itemView.findViewById(R.id.stock_level_txt);

            LinearLayoutCompat stockLevelLayout;
            stockLevelLayout = itemView.findViewById(R.id.stock_level_liner);
        }
    }

}
