/*
 * Lists warehouses with title and description. A tap stores the position, id and title in
 * StockReportHelper statics, then branches on StockReportHelper.isFiltered: when true it opens a
 * ListPickerDialog offering update and delete; when false it marks a selection as returned and
 * posts to backRequestLiveData so an observer can leave the screen. Unlike WarehouseDialogAdapter,
 * the non-filtered path pushes no warehouse id; whoever reacts reads the stored statics instead.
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
import app.util.ListPickerDialog;

import java.util.ArrayList;
import java.util.List;

public class WarehouseOptionsAdapter extends RecyclerView.Adapter<WarehouseOptionsAdapter.WarehouseViewHolder>{
    public List<WarehousesReqItem> warehouses;
    public Context context;

    public WarehouseOptionsAdapter(List<WarehousesReqItem> warehouses){
        this.warehouses = warehouses;
    }

    @Override
    public WarehouseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType){
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_warehouse, viewGroup, false);
        context = viewGroup.getContext();
        return new WarehouseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WarehouseViewHolder holder, final int position){
        holder.setIsRecyclable(false);

        holder.titleView.setText("" + warehouses.get(position).getTitle());
        holder.descView.setText("" + warehouses.get(position).getDescription());
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored before the branch so both paths see the same selection.
                StockReportHelper.selectedPosition = position;
                StockReportHelper.selectedItemId = warehouses.get(position).getId();
                StockReportHelper.defaultWarehouseLabel = warehouses.get(position).getTitle();

                if(StockReportHelper.isFiltered) {
                    ArrayList<String> items = new ArrayList<>();
                    items.add("Update Warehouse");
                    items.add("Delete Warehouse");

                    ListPickerDialog.showListDialog(context, items, R.drawable.warehouse_ico, "Options");
                }else{
                    // Set before the LiveData update so an observer reacting to the back request
                    // already sees that a selection was made.
                    StockReportHelper.selectionReturned = true;
                    // Only the change of value matters here as a signal; observers of
                    // backRequestLiveData decide what to do with it.
                    StockReportHelper.backRequestLiveData.setValue("ds");
                }
            }
        });
    }

    @Override
    public int getItemCount(){
        return warehouses.size();
    }

    public class WarehouseViewHolder extends RecyclerView.ViewHolder{
        TextView titleView;
        TextView descView;
        LinearLayoutCompat layout;

        public WarehouseViewHolder(View itemView){
            super(itemView);
            layout = itemView.findViewById(R.id.liner);
            titleView = itemView.findViewById(R.id.title_txt);
            descView = itemView.findViewById(R.id.desc_txt);
        }
    }
}
