package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.WarehouseOptionsAdapter;
import app.ui.AddWarehouseDialog;
import app.repository.WarehousesRepository;
import app.stock.ProgressDialogHelper;
import app.stock.StockReportHelper;
import app.ui.binding.WarehousesFragmentBinding;
import app.utils.DialogHelper;
import app.utils.InputValidator;

import com.mt.classystockmanagementapp.AllReqs.WarehousesReqItem;
import com.mt.classystockmanagementapp.R;

import java.util.ArrayList;

public class WarehousesFragment extends Fragment {
    WarehousesFragmentBinding binding;
    ArrayList<WarehousesReqItem> items;
    WarehouseOptionsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
        binding = WarehousesFragmentBinding.inflate(inflater, container, false);

        TextView titleText = binding.getRoot().findViewById(R.id.title_head_txt);
        ImageView img = binding.getRoot().findViewById(R.id.go_back_img);
        StockReportHelper.bindTextWithClick(titleText, img, "Warehouses");

        binding.recycler.setLayoutManager(new LinearLayoutManager(i()));
        items = new ArrayList<>();
        adapter = new WarehouseOptionsAdapter(items);

        binding.recycler.setAdapter(adapter);

        if (WarehousesRepository.warehouses.e()==null) {
            WarehousesRepository.loadWarehouses();

        }
        ProgressDialogHelper.showProgress(i(), "fetching..", true);
        WarehousesRepository.warehouses.observe(U(), new Observer<ArrayList<WarehousesReqItem>>() {

            @Override
            public void onChanged(ArrayList<WarehousesReqItem> ws) {
                if (ws!=null && ws.size() > 0) {
                    binding.swipeRefresh.setRefreshing(false);
                    items.clear();
                    items.addAll(ws);
                    adapter.h();
                    ProgressDialogHelper.dismissProgress(i());
                    DialogHelper.dismiss(i());
                }
            }
        });
        WarehousesRepository.errorMessage.observe(U(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (InputValidator.isValid(s)) {
                    binding.swipeRefresh.setRefreshing(false);
                    items.clear();
                    adapter.h();
                    ProgressDialogHelper.dismissProgress(i());
                    WarehousesRepository.errorMessage.k("");
                }
            }
        });
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ProgressDialogHelper.showProgress(i(), "fetching..", true);
                WarehousesRepository.loadWarehouses();

            }
        });
        binding.addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddWarehouseDialog.show(i(),false);
            }
        });
        StockReportHelper.responseLiveData.observe(U(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // 44432 tags the delete request sent from this screen
                if (StockReportHelper.counter == 44432) {
                    WarehousesRepository.loadWarehouses();
                    StockReportHelper.counter=0;
                }
            }
        });
        StockReportHelper.productNameLiveData.observe(U(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (InputValidator.isValid(s)) {
                    if (s.equalsIgnoreCase("Update Warehouse")){

                        AddWarehouseDialog.show(i(),true);

                    } else if (s.equalsIgnoreCase("Delete Warehouse")) {
                        StockReportHelper.counter=44432;
                        ProgressDialogHelper.showProgress(i(), "deleteing..", true);

                        StockReportHelper.postQueryAsync("DELETE FROM `Warehouses` WHERE `Warehouses`.`id` ="+sqlLiteral(StockReportHelper.searchText),i());
                    }
                    StockReportHelper.productNameLiveData.k("");
                }
            }
        });

        return binding.getRoot();
    }

    private static String sqlLiteral(String value) {
        String text = String.valueOf(value);
        return "'" + text.replace("\\", "\\\\").replace("'", "''") + "'";
    }
}
