/*
 * Warehouse picker that shows the repository's warehouse list in a RecyclerView with
 * pull-to-refresh. The list is fetched at start only when WarehousesRepository holds none yet, and
 * a swipe fetches it again. The spinner shown at start stops once a non-null list arrives. The
 * static fields keep the pick after this screen closes; NewHolding reads warehouseSelected and
 * selectedWarehouse on resume.
 */
package com.mt.classystockmanagementapp.AllActitvites;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.WarehouseSelectionAdapter;

import com.mt.classystockmanagementapp.AllReqs.WarehousesReqItem;
import com.mt.classystockmanagementapp.R;

import app.repository.WarehousesRepository;

import app.stock.StockReportHelper;

import java.util.ArrayList;

public class WarehouseSelection extends AppCompatActivity {
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefresh;
    /**
     * NewHolding sets warehouseSelected back to false after copying selectedWarehouse's title.
     */
    public static boolean warehouseSelected = false;
    public static WarehousesReqItem selectedWarehouse;
    public static String selectedWarehouseId = "";
    public static int selectedPosition = 0;
    public static String selectedWarehouseTitle = "";
    WarehouseSelectionAdapter adapter;
    ArrayList<WarehousesReqItem> warehouses;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warehouse_selection);
        StockReportHelper.bindTextAndFinish(this,"Warehouse",findViewById(R.id.go_back_img),findViewById(R.id.title_head_txt));
        bindViews();
        setupList();
        setupRefresh();
    }

    private void bindViews() {
        recyclerView = findViewById(R.id.recycler);
        swipeRefresh = findViewById(R.id.swiper);
    }

    private void setupList() {
        warehouses = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WarehouseSelectionAdapter(warehouses);
        recyclerView.setAdapter(adapter);
        // The spinner starts on. If the repository already holds a list, the observer receives it
        // as soon as the screen starts and turns the spinner off.
        swipeRefresh.setRefreshing(true);
        if (WarehousesRepository.warehouses.getValue() == null) {
            WarehousesRepository.loadWarehouses();
        }
        WarehousesRepository.warehouses.observe(this, new Observer<ArrayList<WarehousesReqItem>>() {
            @Override
            public void onChanged(ArrayList<WarehousesReqItem> warehousesReqItems) {
                if (warehousesReqItems != null) {
                    warehouses.clear();
                    warehouses.addAll(warehousesReqItems);
                    adapter.notifyDataSetChanged();
                    swipeRefresh.setRefreshing(false);
                }
            }
        });
    }

    private void setupRefresh() {
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is turned off only by the observer, once a non-null list arrives.
                WarehousesRepository.loadWarehouses();
            }
        });
    }
}
