/*
 * Lists warehouse titles for picking one. A tap writes the chosen item, its position, id and title
 * into WarehouseSelection's static fields, sets warehouseSelected and
 * StockReportHelper.selectionReturned, then finishes the hosting activity with a fade transition.
 * The screen that started this one reads the result from those statics once it is back in front.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mt.classystockmanagementapp.AllActitvites.WarehouseSelection;
import com.mt.classystockmanagementapp.AllReqs.WarehousesReqItem;
import com.mt.classystockmanagementapp.R;

import app.stock.StockReportHelper;

import java.util.List;

public class WarehouseSelectionAdapter extends RecyclerView.Adapter<WarehouseSelectionAdapter.WarehouseSelectionViewHolder>{
    public List<WarehousesReqItem> warehouses;
    /**
     * Captured from the parent view group and later cast to Activity to finish the screen.
     */
    public Context context;

    public WarehouseSelectionAdapter(List<WarehousesReqItem> warehouses){
        this.warehouses = warehouses;
    }

    @Override
    public WarehouseSelectionViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType){
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_item, viewGroup, false);
        context = viewGroup.getContext();
        return new WarehouseSelectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WarehouseSelectionViewHolder holder, final int position){
        // Non-recyclable, so the captured position always belongs to this view.
        holder.setIsRecyclable(false);

        holder.titleView.setText("" + warehouses.get(position).getTitle());

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All result fields are written before finish() so they are set by the time the
                // previous screen resumes.
                WarehouseSelection.selectedWarehouse = warehouses.get(position);
                WarehouseSelection.selectedPosition = position;
                WarehouseSelection.warehouseSelected = true;
                WarehouseSelection.selectedWarehouseId = warehouses.get(position).getId();
                WarehouseSelection.selectedWarehouseTitle = warehouses.get(position).getTitle();
                StockReportHelper.selectionReturned = true;
                ((Activity)context).finish();
                // Runs right after finish() with the same context, so the fade applies to this
                // screen closing.
                StockReportHelper.applyFadeTransition(context);
            }
        });
    }

    @Override
    public int getItemCount(){
        return warehouses.size();
    }

    /**
     * Holds the title view and the clickable row container for one warehouse.
     */
    public class WarehouseSelectionViewHolder extends RecyclerView.ViewHolder{
        TextView titleView;
        LinearLayout layout;

        public WarehouseSelectionViewHolder(View itemView){
            super(itemView);
            layout = itemView.findViewById(R.id.liner);
            titleView = itemView.findViewById(R.id.item_txt);
        }
    }
}
