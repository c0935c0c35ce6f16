/*
 * Product picker. It lists products from ProductSearchRepository in a RecyclerView, loading them
 * with an empty query at start and again with the typed text when the search icon is tapped. Each
 * non-null repository update refills the list handed to the adapter and redraws it. A pick is
 * reported through pickedPositionLiveData and selectedPosition on StockReportHelper. The chosen
 * product's id, stock and title are then copied to StockReportHelper, and a back request is posted
 * for MainActivity to act on.
 */
package com.mt.classystockmanagementapp.AllActitvites;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mt.classystockmanagementapp.AllReqs.ProductsReqItem;
import com.mt.classystockmanagementapp.R;

import app.adapters.ProductSearchAdapter;

import app.repository.ProductSearchRepository;

import app.stock.StockReportHelper;

import app.util.InputValidator;
import app.util.KeyboardHelper;

import java.util.ArrayList;

public class ProductsSearchActivity extends AppCompatActivity {
    /**
     * Read by NewHolding on resume; productSelected is set back to false each time this screen is
     * created.
     */
    public static ProductsReqItem selectedProduct;
    public static boolean productSelected = false;
    RecyclerView recyclerView;
    EditText searchEdit;
    ImageView searchImage;
    ArrayList<ProductsReqItem> products;
    ProductSearchAdapter adapter;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products_search);
        StockReportHelper.bindTextAndFinish(this,"Products",findViewById(R.id.go_back_img),findViewById(R.id.title_head_txt));
        context = ProductsSearchActivity.this;
        bindViews();
        resetSearchState();
        setupRecyclerView();
        ProductSearchRepository.searchProducts("");
        searchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty query, or one shorter than two characters, falls back to the empty
                // query used at start. Longer ones have spaces turned into "+", so "red shoe"
                // becomes "red+shoe".
                String searchQuery = searchEdit.getText().toString(), search = "";
                if (InputValidator.isNotEmpty(searchQuery)) {
                    if (searchQuery.length() >= 2) {
                        KeyboardHelper.hideKeyboard(context);
                        search = searchQuery.replace(" ", "+");
                    }
                }
                ProductSearchRepository.searchProducts(search);
            }
        });
        ProductSearchRepository.products.observe(this, new Observer<ArrayList<ProductsReqItem>>() {
            @Override
            public void onChanged(ArrayList<ProductsReqItem> productsReqItems) {
                if (productsReqItems != null) {
                    // The list given to the adapter is cleared and refilled, then
                    // notifyDataSetChanged redraws it; null values leave it unchanged.
                    products.clear();
                    products.addAll(productsReqItems);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        StockReportHelper.pickedPositionLiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer position) {
                // A positive position is a request to show the product at selectedPosition; setting -1
                // at the end stops the same value from acting again.
                if (StockReportHelper.pickedPositionLiveData.getValue() > 0) {
                    // Code 99803333 marks the request as coming from this screen for whoever
                    // reacts to backRequestLiveData.
                    StockReportHelper.pendingActionCode = 99803333;
                    // The product is looked up by StockReportHelper.selectedPosition in the
                    // repository's current list, not by the observed value. Its stock string is
                    // parsed to a double, so "7.5" gives 7.5.
                    StockReportHelper.selectedProductId = ProductSearchRepository.products.getValue().get(StockReportHelper.selectedPosition).getId();
                    StockReportHelper.totalQuantity = Double.parseDouble(ProductSearchRepository.products.getValue().get(StockReportHelper.selectedPosition).getStock());
                    StockReportHelper.defaultProductLabel = ProductSearchRepository.products.getValue().get(StockReportHelper.selectedPosition).getTitle();
                    StockReportHelper.selectedItemId = ProductSearchRepository.products.getValue().get(StockReportHelper.selectedPosition).getId();
                    // "fd" on backRequestLiveData makes MainActivity run its back navigation.
                    StockReportHelper.backRequestLiveData.setValue("fd");
                    StockReportHelper.pickedPositionLiveData.setValue(-1);
                }
            }
        });
    }

    private void bindViews() {
        searchImage = findViewById(R.id.searchImg);
        recyclerView = findViewById(R.id.recycler);
        searchEdit = findViewById(R.id.searchEdt);
    }

    private void resetSearchState() {
        productSelected = false;
        searchEdit.requestFocus();
    }

    private void setupRecyclerView() {
        products = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ProductSearchAdapter(products);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
