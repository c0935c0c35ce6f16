/*
 * Shows product search results and returns the tapped product to the screen that opened the
 * search. A tap fills StockReportHelper's selection statics and
 * ProductsSearchActivity.productSelected and selectedProduct, then finishes the search Activity.
 * The result therefore travels through static fields rather than an Intent. As in the other
 * product lists, the stock is coloured red when it is at or below a numeric stock level.
 */
package app.adapters;

import android.app.Activity;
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

import com.mt.classystockmanagementapp.AllActitvites.ProductsSearchActivity;
import com.mt.classystockmanagementapp.AllReqs.ProductsReqItem;
import com.mt.classystockmanagementapp.R;

import java.util.List;

public class ProductSearchAdapter extends RecyclerView.Adapter<ProductSearchAdapter.ProductSearchViewHolder> {

    /**
     * Captured in onCreateViewHolder and used for colours, the Activity cast and the transition.
     */
    public Context context;
    public List<ProductsReqItem> products;

    public ProductSearchAdapter(List<ProductsReqItem> products) {
        this.products = products;
    }

    @NonNull
    @Override
    public ProductSearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ProductSearchViewHolder productSearchViewHolder = new ProductSearchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.single_product, parent, false));
        context = parent.getContext();
        return productSearchViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ProductSearchViewHolder holder, final int position) {

        holder.titleText.setText("" + products.get(position).getTitle());
        holder.descText.setText("" + products.get(position).getType());
        // "3.333" shows as "3.33"; a stock that is not a number throws NumberFormatException
        // before the stock-level text is set.
        String quantity = String.format("%.2f", Double.parseDouble(products.get(position).getStock()));
        holder.stockText.setText("" + quantity);
        holder.stockLevelText.setText("Stock Level : " + products.get(position).getStockLevel());

        String stockLevel = products.get(position).getStockLevel();
        String pattern = "^\\d+(\\.\\d+)?";
        // The comparison runs when the level is a number such as "10" or "10.0"; other forms skip
        // colouring.
        boolean isNumericLevel = stockLevel.matches(pattern);

        // Stock at or below the stock level is shown in red
        if (isNumericLevel) {
            // The level is parsed only after it matched the pattern, and the stock was already
            // parsed once above. Example: level "10" and stock "10.00" give 10 <= 10, so the stock
            // is red.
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
                // The position captured at bind time is written first and then read back to fetch
                // the title, so the label and the id refer to the same row.
                StockReportHelper.selectedPosition = position;
                StockReportHelper.detailsLabel = products.get(StockReportHelper.selectedPosition).getTitle();
                StockReportHelper.openedProductId = products.get(position).getId();
                // Both productSelected and selectedProduct are set before finish(), so they are
                // already filled when the search Activity closes. The Context is cast to Activity,
                // so it must be the search Activity's own context for finish() to close it.
                ProductsSearchActivity.productSelected = true;
                ProductsSearchActivity.selectedProduct = products.get(position);
                ((Activity) context).finish();
                StockReportHelper.applyFadeTransition(context);
            }
        });

    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public class ProductSearchViewHolder extends RecyclerView.ViewHolder {

        TextView stockText, titleText, descText;
        TextView stockLevelText;

        LinearLayout layout;

        public ProductSearchViewHolder(View itemView) {
            super(itemView);

            layout = itemView.findViewById(R.id.liner);
            titleText = itemView.findViewById(R.id.title_txt);
            TextView onHoldText = itemView.findViewById(R.id.on_hold_txt);
            descText = itemView.findViewById(R.id.descTxt);
            stockText = itemView.findViewById(R.id.stock_txt);
            stockLevelText = itemView.findViewById(R.id.stock_level_txt);

            LinearLayoutCompat stockLevelLayout;
            stockLevelLayout = itemView.findViewById(R.id.stock_level_liner);
        }
    }
}
