/*
 * Shows TransactionReqItem rows in a RecyclerView, each with title, remark, quantity to two
 * decimals, date and an in/out arrow. Tapping a row stores its position and id in
 * StockReportHelper's static fields, opens a bottom sheet through BottomSheetHelper and fills it
 * from the same list item. The sheet's delete icon is visible only for the admin role and hands
 * the whole list to DeleteTransactionDialog, which relies on the id stored by that row tap. The
 * context for the sheet and dialog is the one captured when a view holder was created.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mt.classystockmanagementapp.AllReqs.TransactionReqItem;
import com.mt.classystockmanagementapp.R;

import app.stock.StockReportHelper;
import app.ui.DeleteTransactionDialog;
import app.util.BottomSheetHelper;
import app.util.InputValidator;

import java.util.List;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.TransactionViewHolder>{
    /**
     * Backing list, read by position on every bind and click and never copied here; getItemCount
     * returns its size.
     */
    public List<TransactionReqItem> transactions;
    /**
     * Captured from the parent in onCreateViewHolder, so it stays null until the first holder is
     * created; the click handlers pass it to the sheet and dialog helpers.
     */
    public Context context;

    public TransactionAdapter(List<TransactionReqItem> transactions){
        this.transactions = transactions;
    }

    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType){
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_transaction, viewGroup, false);
        context = viewGroup.getContext();
        return new TransactionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TransactionViewHolder holder, final int position){
        // While a holder is marked non-recyclable it is not reused for another position, so the
        // position captured by the click listener below keeps matching this view.
        holder.setIsRecyclable(false);

        holder.titleView.setText("" + transactions.get(position).getTitle());
        holder.remarkView.setText("" + transactions.get(position).getRemark());
        // Quantity arrives as a String and is parsed to double, so a non-numeric value throws
        // NumberFormatException; for example "3" is shown as "3.00". String.format uses the
        // default locale, so the decimal separator can differ by device.
        holder.qntView.setText("" + String.format("%.2f", Double.parseDouble(transactions.get(position).getQnt())));
        holder.dateView.setText("" + transactions.get(position).getDate());
        // Type is compared to "in" ignoring case; "IN" gets the down arrow, and any other value
        // gets the up arrow.
        holder.iconView.setImageResource(transactions.get(position).getType().equalsIgnoreCase("in") ? R.drawable.ic_baseline_arrow_downward_24 : R.drawable.ic_baseline_arrow_upward_24);

        // An empty remark hides the remark view so the row collapses instead of showing a blank
        // line.
        if(InputValidator.isNotEmpty(transactions.get(position).getRemark())) {
            holder.remarkView.setVisibility(View.VISIBLE);
        }else{
            holder.remarkView.setVisibility(View.GONE);
        }
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These statics are the selection that later dialogs read, so they are set before
                // the sheet opens.
                StockReportHelper.selectedPosition = position;
                StockReportHelper.selectedItemId = transactions.get(position).getId();

                // showSheet sets BottomSheetHelper.sheetView, which the next line reads, so every
                // findViewById below depends on this call coming first.
                BottomSheetHelper.showSheet(context, R.layout.bottom_infor_transaction, true);

                View bottomSheetView = BottomSheetHelper.sheetView;
                ImageView closeImg = bottomSheetView.findViewById(R.id.close_img);

                closeImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BottomSheetHelper.dismissSheet(context);
                    }
                });

                ImageView deleteImg = bottomSheetView.findViewById(R.id.delete_img);

                // The role is compared to "admin" ignoring case; the delete listener is attached
                // either way, but only an admin can see the icon to tap it.
                boolean isAdmin = StockReportHelper.preferenceStore.getString("role").equalsIgnoreCase("admin");

                if (isAdmin) {
                    deleteImg.setVisibility(View.VISIBLE);
                } else {
                    deleteImg.setVisibility(View.GONE);
                }

                deleteImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The whole list is passed, not just this row; the selected id comes from
                        // StockReportHelper.selectedItemId set above.
                        DeleteTransactionDialog.showDeleteTransactionDialog(context, transactions);
                    }
                });

                TextView titleLabel = bottomSheetView.findViewById(R.id.title_txt);
                titleLabel.setText(""+transactions.get(position).getTitle());

                TextView remarkLabel = bottomSheetView.findViewById(R.id.remark_txt);

                // With an empty remark the label is not set and keeps whatever text the sheet
                // layout gives it.
                if(InputValidator.isNotEmpty(transactions.get(position).getRemark())) {
                    remarkLabel.setText("" + transactions.get(position).getRemark());
                }

                TextView emailLabel = bottomSheetView.findViewById(R.id.email_txt);
                emailLabel.setText(""+transactions.get(position).getEmail());

                TextView warehouseLabel = bottomSheetView.findViewById(R.id.warehouse_txt);
                warehouseLabel.setText(""+transactions.get(position).getWarehouse());

                TextView dateLabel = bottomSheetView.findViewById(R.id.date_txt);
                dateLabel.setText(""+transactions.get(position).getDate());

                TextView qntLabel = bottomSheetView.findViewById(R.id.qnt_txt);
                // Same parse-and-format rule as the row, so "2.5" shows "2.50" here too.
                qntLabel.setText(""+String.format("%.2f", Double.parseDouble(transactions.get(position).getQnt())));

                TextView typeLabel = bottomSheetView.findViewById(R.id.type_txt);
                // Any type other than "in", ignoring case, is labelled Outward.
                typeLabel.setText(transactions.get(position).getType().equalsIgnoreCase("in") ? "Inward" : "Outward");
            }
        });
    }

    @Override
    public int getItemCount(){
        return transactions.size();
    }

    /**
     * Caches the row's child views once per inflated view so binding does not repeat the lookups.
     */
    public class TransactionViewHolder extends RecyclerView.ViewHolder{
        TextView titleView;
        TextView remarkView;
        TextView qntView;
        private ImageView iconView;
        TextView dateView;
        LinearLayoutCompat layout;

        public TransactionViewHolder(View itemView){
            super(itemView);
            layout = itemView.findViewById(R.id.liner);
            titleView = itemView.findViewById(R.id.title_txt);
            remarkView = itemView.findViewById(R.id.descTxt);
            iconView = itemView.findViewById(R.id.in_out_img);
            qntView = itemView.findViewById(R.id.stock_txt);
            dateView = itemView.findViewById(R.id.date_txt);
            ImageView deleteImg = itemView.findViewById(R.id.delete_img);
        }
    }
}
