/*
 * Displays products read-only, with stock to two decimals, the stock level, and a red stock colour
 * when stock is at or below the level. Rows have no click handling. Holders are marked
 * non-recyclable, so each bound row keeps its own text colour.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ColorHelper;

import com.mt.classystockmanagementapp.AllReqs.ProductsReqItem;
import com.mt.classystockmanagementapp.R;

import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> {

    public Context context;
    /**
     * Held by reference; getItemCount reads its size on each call.
     */
    public List<ProductsReqItem> products;

    public ProductAdapter(List<ProductsReqItem> products) {
        this.products = products;
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ProductViewHolder productViewHolder = new ProductViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.single_product, parent, false));
        context = parent.getContext();
        return productViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, final int position) {

        // A holder reused from the pool could carry the red colour of an earlier row, because a
        // level that fails the pattern leaves the colour untouched; keeping holders out of the
        // pool avoids that.
        holder.setIsRecyclable(false);

        holder.titleText.setText("" + products.get(position).getTitle());
        holder.descText.setText("" + products.get(position).getType());
        // Stock "7" shows as "7.00"; a stock that is not a number throws NumberFormatException.
        String quantity = String.format("%.2f", Double.parseDouble(products.get(position).getStock()));
        holder.stockText.setText("" + quantity);
        holder.stockLevelText.setText("Stock Level : " + products.get(position).getStockLevel());

        String stockLevel = products.get(position).getStockLevel();
        // The fractional part is required here: only a level with a decimal point, such as "4.50",
        // is compared, while "4" or "10" leaves the stock in its layout colour.
        String pattern = "^\\d+\\.\\d+";
        boolean isDecimalLevel = stockLevel.matches(pattern);

        // Stock at or below the stock level is shown in red
        if (isDecimalLevel) {
            // Example: level "4.50" and stock "4.5" give 4.5 <= 4.5, so the stock is red; stock
            // "5" stays colorPrimaryDark.
            double stockLvl = Double.parseDouble(products.get(position).getStockLevel());
            double qnt = Double.parseDouble(products.get(position).getStock());
            int color = R.color.colorPrimaryDark;
            if (qnt <= stockLvl) {
                color = R.color.red;
            }
            ColorHelper.applyColor(color, holder.stockText, context);
        }
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {

        TextView stockText, titleText, descText;
        TextView stockLevelText;

        public ProductViewHolder(View itemView) {
            super(itemView);

            LinearLayout layout = itemView.findViewById(R.id.liner);
            titleText = itemView.findViewById(R.id.title_txt);
            descText = itemView.findViewById(R.id.descTxt);
            stockText = itemView.findViewById(R.id.stock_txt);
            stockLevelText = itemView.findViewById(R.id.stock_level_txt);

            LinearLayoutCompat stockLevelLayout;
            stockLevelLayout = itemView.findViewById(R.id.stock_level_liner);
        }
    }
}
