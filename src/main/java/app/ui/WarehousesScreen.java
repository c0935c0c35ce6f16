/*
 * Opens a dialog that lists warehouses in a RecyclerView under the title Select Suppliers. It uses
 * MainActivity.appContext as both the context and the lifecycle owner. The dialog is kept in the
 * public static field so the back button can dismiss it. The adapter and its backing list are
 * statics that are rebuilt on each call, and the observer below fills them from
 * WarehousesRepository.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.WarehouseDialogAdapter;
import app.repository.WarehousesRepository;
import app.stock.StockReportHelper;
import app.util.DialogHelper;

import com.mt.classystockmanagementapp.AllActitvites.MainActivity;
import com.mt.classystockmanagementapp.AllReqs.WarehousesReqItem;
import com.mt.classystockmanagementapp.R;

import java.util.ArrayList;

public class WarehousesScreen {

    public static AlertDialog dialog;
    static WarehouseDialogAdapter adapter;
    static ArrayList<WarehousesReqItem> warehouses;

    public static void showWarehousesScreen() {

        // Clears the shared filter flag each time the screen opens.
        StockReportHelper.isFiltered = false;
        DialogHelper.showCustomDialog(MainActivity.appContext, R.layout.warehouses_fragment, R.color.BlackTransparent, true);
        dialog = DialogHelper.customDialog;
        View view = DialogHelper.dialogView;


        WarehousesRepository.loadWarehouses();

        TextView titleHeadTxt = view.findViewById(R.id.title_head_txt);
        titleHeadTxt.setText("Select Suppliers");


        View goBackImg = view.findViewById(R.id.go_back_img);
        goBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        RecyclerView recyclerView = view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.appContext));
        warehouses = new ArrayList<>();
        adapter = new WarehouseDialogAdapter(warehouses);
        recyclerView.setAdapter(adapter);

        // The observer that fills the adapter is registered only when the repository list is empty
        // at this point.
        if (WarehousesRepository.warehouses.getValue().size() == 0) {

            WarehousesRepository.loadWarehouses();
         WarehousesRepository.warehouses.observe((LifecycleOwner) MainActivity.appContext, new Observer<ArrayList<WarehousesReqItem>>() {
             @Override
             public void onChanged(ArrayList<WarehousesReqItem> loadedWarehouses) {
                 if (loadedWarehouses.size() > 0) {
                     // The list handed to the adapter is refilled in place rather than replaced,
                     // then notifyDataSetChanged is called. Empty emissions are ignored, so any
                     // existing rows stay.
                     warehouses.clear();
                     warehouses.addAll(loadedWarehouses);
                     adapter.notifyDataSetChanged();
                 }
             }
         });
        }

    }


}
