/*
 * Lists warehouses with title and description inside a dialog. A tap stores the position, id and
 * title in StockReportHelper statics, then branches on StockReportHelper.isFiltered: when true it
 * opens a ListPickerDialog offering update and delete; when false it pushes the warehouse id into
 * warehouseFilterLiveData and closes WarehousesScreen's static dialog. The shared statics are how
 * the chosen warehouse reaches the code that reacts to either path.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mt.classystockmanagementapp.AllReqs.WarehousesReqItem;
import com.mt.classystockmanagementapp.R;

import app.stock.StockReportHelper;
import app.ui.WarehousesScreen;
import app.util.ListPickerDialog;

import java.util.ArrayList;
import java.util.List;

public class WarehouseDialogAdapter extends RecyclerView.Adapter<WarehouseDialogAdapter.WarehouseDialogViewHolder>{
    public List<WarehousesReqItem> warehouses;
    public Context context;

    public WarehouseDialogAdapter(List<WarehousesReqItem> warehouses){
        this.warehouses = warehouses;
    }

    @Override
    public WarehouseDialogViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType){
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_warehouse, viewGroup, false);
        context = viewGroup.getContext();
        return new WarehouseDialogViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WarehouseDialogViewHolder holder, final int position){
        holder.setIsRecyclable(false);

        holder.titleView.setText("" + warehouses.get(position).getTitle());
        holder.descView.setText("" + warehouses.get(position).getDescription());
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selection is stored before the branch so both the options dialog and the filter
                // path see the same row.
                StockReportHelper.selectedPosition = position;
                StockReportHelper.selectedItemId = warehouses.get(position).getId();
                StockReportHelper.defaultWarehouseLabel = warehouses.get(position).getTitle();

                // isFiltered picks between managing the warehouse and choosing it as a filter.
                if(StockReportHelper.isFiltered) {
                    ArrayList<String> items = new ArrayList<>();
                    items.add("Update Warehouse");
                    items.add("Delete Warehouse");

                    ListPickerDialog.showListDialog(context, items, R.drawable.warehouse_ico, "Options");
                }else{
                    // setValue is used because click callbacks run on the main thread; active
                    // observers receive the id immediately, before the dialog is dismissed.
                    StockReportHelper.warehouseFilterLiveData.setValue(warehouses.get(position).getId());

                    // WarehousesScreen.dialog must already be showing, since this adapter's rows
                    // live inside it and a null dialog would throw here.
                    WarehousesScreen.dialog.dismiss();
                }
            }
        });
    }

    @Override
    public int getItemCount(){
        return warehouses.size();
    }

    public class WarehouseDialogViewHolder extends RecyclerView.ViewHolder{
        TextView titleView;
        TextView descView;
        LinearLayoutCompat layout;

        public WarehouseDialogViewHolder(View itemView){
            super(itemView);
            layout = itemView.findViewById(R.id.liner);
            titleView = itemView.findViewById(R.id.title_txt);
            descView = itemView.findViewById(R.id.desc_txt);
        }
    }
}
