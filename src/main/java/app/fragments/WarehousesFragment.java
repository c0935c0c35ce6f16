/*
 * Lists warehouses from WarehousesRepository and offers add, update and delete. A fetch runs only
 * when the repository's LiveData has no value yet. Update and delete arrive as picked-item strings
 * through StockReportHelper.pickedItemLiveData. Delete posts an SQL statement with postQueryAsync
 * and sets pendingActionCode first. The responseLiveData observer then reloads the list when that
 * code matches.
 */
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
import app.util.DialogHelper;
import app.util.InputValidator;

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
        ImageView goBackImg = binding.getRoot().findViewById(R.id.go_back_img);
        StockReportHelper.bindTextWithClick(titleText, goBackImg, "Warehouses");

        binding.recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        items = new ArrayList<>();
        adapter = new WarehouseOptionsAdapter(items);

        binding.recycler.setAdapter(adapter);

        // When the LiveData already holds a list, no fetch runs, and the observer below receives
        // the cached list as soon as it is attached.
        if (WarehousesRepository.warehouses.getValue()==null) {
            WarehousesRepository.loadWarehouses();

        }
        // The progress dialog is closed by either observer below, whether the list arrives or an
        // error does.
        ProgressDialogHelper.showProgress(getActivity(), "fetching..", true);
        WarehousesRepository.warehouses.observe(getViewLifecycleOwner(), new Observer<ArrayList<WarehousesReqItem>>() {

            @Override
            public void onChanged(ArrayList<WarehousesReqItem> warehouses) {
                // A null or empty list is ignored and leaves the shown rows unchanged.
                if (warehouses!=null && warehouses.size() > 0) {
                    binding.swipeRefresh.setRefreshing(false);
                    items.clear();
                    items.addAll(warehouses);
                    adapter.notifyDataSetChanged();
                    ProgressDialogHelper.dismissProgress(getActivity());
                    // A successful list also dismisses any custom dialog shown through
                    // DialogHelper.
                    DialogHelper.dismissCustomDialog(getActivity());
                }
            }
        });
        WarehousesRepository.errorMessage.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (InputValidator.isNotEmpty(s)) {
                    binding.swipeRefresh.setRefreshing(false);
                    items.clear();
                    adapter.notifyDataSetChanged();
                    ProgressDialogHelper.dismissProgress(getActivity());
                    // The error is reset to "" so it is handled once.
                    WarehousesRepository.errorMessage.setValue("");
                }
            }
        });
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ProgressDialogHelper.showProgress(getActivity(), "fetching..", true);
                WarehousesRepository.loadWarehouses();

            }
        });
        binding.addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog gets false here and true on the update path below.
                AddWarehouseDialog.showAddWarehouseDialog(getActivity(),false);
            }
        });
        StockReportHelper.responseLiveData.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // 44432 tags the delete request sent from this screen
                if (StockReportHelper.pendingActionCode == 44432) {
                    WarehousesRepository.loadWarehouses();
                    // The code is reset so that later responses to other requests do not trigger a
                    // reload.
                    StockReportHelper.pendingActionCode=0;
                }
            }
        });
        StockReportHelper.pickedItemLiveData.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (InputValidator.isNotEmpty(s)) {
                    // Matching ignores case. Any other non-empty string is only cleared.
                    if (s.equalsIgnoreCase("Update Warehouse")){

                        AddWarehouseDialog.showAddWarehouseDialog(getActivity(),true);

                    } else if (s.equalsIgnoreCase("Delete Warehouse")) {
                        // The code is set before the query is posted, so the response observer can
                        // recognise the reply to this delete.
                        StockReportHelper.pendingActionCode=44432;
                        ProgressDialogHelper.showProgress(getActivity(), "deleteing..", true);

                        // The id from StockReportHelper.selectedItemId is embedded as a quoted
                        // literal built by sqlLiteral.
                        StockReportHelper.postQueryAsync("DELETE FROM `Warehouses` WHERE `Warehouses`.`id` ="+sqlLiteral(StockReportHelper.selectedItemId),getActivity());
                    }
                    // The value is cleared to "" so a re-attached observer does not repeat the
                    // action.
                    StockReportHelper.pickedItemLiveData.setValue("");
                }
            }
        });

        return binding.getRoot();
    }

    /**
     * Wraps the value in single quotes after doubling each backslash and each single quote. For
     * example, O'Brien becomes 'O''Brien', a\b becomes 'a\\b', and null becomes 'null' through
     * String.valueOf.
     */
    private static String sqlLiteral(String value) {
        return "'" + String.valueOf(value).replace("\\", "\\\\").replace("'", "''") + "'";
    }
}
