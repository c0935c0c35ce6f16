/*
 * Lists WarehouseTransactionsItem rows for a warehouse report; each bind fills the row text, picks
 * the in/out arrow, tints even rows and attaches a click listener, in that order. A click stores
 * the position, transaction id and product title in GodownReport and StockReportHelper statics,
 * opens a bottom sheet and fills it from the item. Admins see a menu icon in the sheet that stores
 * the same selection again and opens a ListPickerDialog with a single delete option, leaving the
 * action to whatever handles that choice. Quantities here are shown as received, not parsed or
 * reformatted.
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

import com.mt.classystockmanagementapp.AllActitvites.GodownReport;
import com.mt.classystockmanagementapp.AllReqs.WarehouseTransactionsItem;
import com.mt.classystockmanagementapp.R;

import app.stock.StockReportHelper;
import app.util.BottomSheetHelper;
import app.util.ColorHelper;
import app.util.InputValidator;
import app.util.ListPickerDialog;

import java.util.ArrayList;
import java.util.List;

public class TransactionReportAdapter extends RecyclerView.Adapter<TransactionReportAdapter.ReportViewHolder>{
    /**
     * Backing list, indexed by adapter position in every helper below.
     */
    public List<WarehouseTransactionsItem> warehouseTransactions;
    /**
     * Set in onCreateViewHolder and used for colouring, the sheet and the picker dialog.
     */
    public Context context;

    public TransactionReportAdapter(List<WarehouseTransactionsItem> warehouseTransactions){
        this.warehouseTransactions = warehouseTransactions;
    }

    @Override
    public ReportViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType){
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_transaction_report, viewGroup, false);
        context = viewGroup.getContext();
        return new ReportViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ReportViewHolder holder, final int position){
        // Non-recyclable holders keep each view tied to one position, which the tint and the click
        // listener rely on.
        holder.setIsRecyclable(false);

        bindDetails(position, holder);
        bindInOutIcon(position, holder);
        // Only even positions are tinted, e.g. 0, 2 and 4; odd rows keep the layout's background,
        // and because holders are not recycled a tinted view is never reused for an odd row.
        setAlternateRowColor(position, holder);
        bindRowClick(position, holder);
    }

    private void bindRowClick(int position, ReportViewHolder holder) {
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTransactionDetails(position, holder);
            }
        });
    }

    private void setAlternateRowColor(int position, ReportViewHolder holder) {
        if (position % 2 == 0) {
            ColorHelper.applyColor(R.color.light_white, holder.layout, context);
        }
    }

    /**
     * Records the selection first, then builds and fills the sheet from the same list item.
     */
    private void showTransactionDetails(int position, ReportViewHolder holder) {
        GodownReport.selectedPosition = position;
        GodownReport.selectedTransactionId = warehouseTransactions.get(position).getId();
        // The product title doubles as the export file name for this selection.
        StockReportHelper.exportFileName = warehouseTransactions.get(position).getProductTitle();

        // After this call, BottomSheetHelper.sheetView holds the view of this sheet, so it has
        // to run before any findViewById below.
        BottomSheetHelper.showSheet(context, R.layout.bottom_info_transaction, true);

        View bottomSheetView = BottomSheetHelper.sheetView;

        ImageView closeImg = bottomSheetView.findViewById(R.id.close_img);
        ImageView menuImg = bottomSheetView.findViewById(R.id.menu_img);
        TextView titleLabel = bottomSheetView.findViewById(R.id.title_txt);
        TextView dateLabel = bottomSheetView.findViewById(R.id.date_txt);
        TextView nameLabel = bottomSheetView.findViewById(R.id.name_txt);
        TextView emailLabel = bottomSheetView.findViewById(R.id.email_txt);
        TextView warehouseLabel = bottomSheetView.findViewById(R.id.warehouse_txt);
        TextView typeLabel = bottomSheetView.findViewById(R.id.type_txt);
        TextView qntLabel = bottomSheetView.findViewById(R.id.qnt_txt);
        TextView remarkLabel = bottomSheetView.findViewById(R.id.remark_txt);

        titleLabel.setText("" + warehouseTransactions.get(position).getProductTitle());
        dateLabel.setText("" + warehouseTransactions.get(position).getDate());
        emailLabel.setText("" + warehouseTransactions.get(position).getEmail());
        warehouseLabel.setText("" + warehouseTransactions.get(position).getWarehouseTitle());
        nameLabel.setText("" + warehouseTransactions.get(position).getName());
        // "in", ignoring case, reads as Inward; every other type reads as Outward.
        typeLabel.setText("" + (warehouseTransactions.get(position).getType().equalsIgnoreCase("in") ? "Inward" : "Outward"));
        // Shown as the raw string, unlike the two-decimal format in TransactionAdapter.
        qntLabel.setText("" + warehouseTransactions.get(position).getQnt());
        // An empty remark is shown as "NA" so the label is never blank.
        remarkLabel.setText("" + (InputValidator.isNotEmpty(warehouseTransactions.get(position).getRemark()) ? warehouseTransactions.get(position).getRemark() : "NA"));

        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BottomSheetHelper.dismissSheet(context);
            }
        });

        // Only the admin role, compared ignoring case, sees the menu icon; the listener is
        // attached either way.
        boolean isAdmin = StockReportHelper.preferenceStore.getString("role").equalsIgnoreCase("admin");

        if (isAdmin) {
            menuImg.setVisibility(View.VISIBLE);
        } else {
            menuImg.setVisibility(View.GONE);
        }

        menuImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the selection again on menu tap so the statics match this sheet's row
                // even if they changed after the sheet opened.
                GodownReport.selectedPosition = position;
                GodownReport.selectedTransactionId = warehouseTransactions.get(position).getId();
                StockReportHelper.exportFileName = warehouseTransactions.get(position).getProductTitle();

                ArrayList<String> items = new ArrayList<>();
                // The single option the picker offers; handling of the choice happens in
                // ListPickerDialog's caller side.
                items.add("Delete Transaction");

                ListPickerDialog.showListDialog(context, items, R.drawable.warehouse_ico, "Select Option");
            }
        });
    }

    private void bindDetails(int position, ReportViewHolder holder) {
        holder.qntView.setText("" + warehouseTransactions.get(position).getQnt());
        holder.titleView.setText("" + warehouseTransactions.get(position).getProductTitle());
        holder.dateView.setText("" + warehouseTransactions.get(position).getDate());
        // The user name gets a "by - " prefix, e.g. "by - Sam".
        holder.userView.setText("by - " + warehouseTransactions.get(position).getName());

        // The description view is shown only when there is a remark, otherwise removed from
        // layout.
        if(InputValidator.isNotEmpty(warehouseTransactions.get(position).getRemark())) {
            holder.descView.setVisibility(View.VISIBLE);
            holder.descView.setText("" + warehouseTransactions.get(position).getRemark());
        }else{
            holder.descView.setVisibility(View.GONE);
        }
    }

    private void bindInOutIcon(int position, ReportViewHolder holder) {
        // Type "in", ignoring case, gives the down arrow; anything else gives the up arrow.
        int resourceId = warehouseTransactions.get(position).getType().equalsIgnoreCase("in") ? R.drawable.ic_baseline_arrow_downward_24 : R.drawable.ic_baseline_arrow_upward_24;
        holder.iconView.setImageResource(resourceId);
    }

    @Override
    public int getItemCount(){
        return warehouseTransactions.size();
    }

    /**
     * Holds the row's child views, looked up once when the view is inflated.
     */
    public class ReportViewHolder extends RecyclerView.ViewHolder{
        TextView qntView;
        TextView titleView;
        private ImageView iconView;
        TextView descView;
        TextView dateView;
        TextView userView;
        LinearLayoutCompat layout;

        public ReportViewHolder(View itemView){
            super(itemView);
            layout = itemView.findViewById(R.id.liner);
            qntView = itemView.findViewById(R.id.stock_txt);
            titleView = itemView.findViewById(R.id.title_txt);
            descView = itemView.findViewById(R.id.full_desc_txt);
            iconView = itemView.findViewById(R.id.in_out_img);
            dateView = itemView.findViewById(R.id.date_txt);
            userView = itemView.findViewById(R.id.username_txt);
        }
    }
}
