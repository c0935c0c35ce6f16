package app.ui;

import com.mt.classystockmanagementapp.AllActitvites.MainActivity;
import com.mt.classystockmanagementapp.AllReqs.ProductsReqItem;
import com.mt.classystockmanagementapp.R;

import java.util.ArrayList;

import app.fragments.ProductsFragment;
import app.stock.StockReportHelper;

/**
 * Holds a product found by scan or picked in search and opens for it the details sheet a tapped
 * row opens; its Update Product edits this product (pendingActionCode 22234).
 */
public class ProductSelection {

    public static ArrayList<ProductsReqItem> products;

    /**
     * Needs a non-empty list, since the first product is read, and a ProductsFragment in
     * R.id.container, or the cast fails.
     */
    public static void setProducts(ArrayList<ProductsReqItem> productsReqItems) {
        // Copied, so later changes to the caller's list do not reach products.
        products = new ArrayList<>(productsReqItems);
        // as a row tap does: the product's title heads its last-entry details
        StockReportHelper.detailsLabel = products.get(0).getTitle();
        ((ProductsFragment) MainActivity.fragmentManager.findFragmentById(R.id.container)).showProductDetails(products, 0);
    }
}
