/*
 * Shows a read-only list of WarehousesDataReqItem entries, each row a title and a count formatted
 * to two decimals; rows have no click handling and the adapter keeps no context or shared state.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mt.classystockmanagementapp.AllReqs.WarehousesDataReqItem;
import com.mt.classystockmanagementapp.R;

import java.util.List;

public class WarehouseDataAdapter extends RecyclerView.Adapter<WarehouseDataAdapter.WarehouseDataViewHolder>{
    public List<WarehousesDataReqItem> warehouseData;

    public WarehouseDataAdapter(List<WarehousesDataReqItem> warehouseData){
        this.warehouseData = warehouseData;
    }

    @Override
    public WarehouseDataViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType){
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_warehouse_data, viewGroup, false);
        viewGroup.getContext();
        return new WarehouseDataViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WarehouseDataViewHolder holder, final int position){
        // Marks the holder non-recyclable, as the other adapters here do.
        holder.setIsRecyclable(false);

        // Count is a String parsed to double, so "12.5" shows "12.50" and a non-numeric value
        // throws NumberFormatException; formatting follows the default locale.
        holder.stockView.setText("" + String.format("%.2f", Double.parseDouble(warehouseData.get(position).getCount())));
        holder.titleView.setText("" + warehouseData.get(position).getTitle());
    }

    @Override
    public int getItemCount(){
        return warehouseData.size();
    }

    public class WarehouseDataViewHolder extends RecyclerView.ViewHolder{
        TextView titleView;
        TextView stockView;

        public WarehouseDataViewHolder(View itemView){
            super(itemView);
            LinearLayout layout = itemView.findViewById(R.id.liner);
            titleView = itemView.findViewById(R.id.title_txt);
            stockView = itemView.findViewById(R.id.stock_txt);
            titleView = itemView.findViewById(R.id.title_txt);
        }
    }
}
