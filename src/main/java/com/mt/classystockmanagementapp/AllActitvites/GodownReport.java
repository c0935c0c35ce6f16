/*
 * Shows the transactions of one warehouse for reportMonth, with total in, total out and
 * transaction counts, loading further pages when the list is scrolled to its end. The warehouse is
 * chosen on the WarehouseSelection screen and picked up in onResume when
 * StockReportHelper.selectionReturned is set; until then selectedWarehouseId is empty, no request
 * is sent and the empty note is shown. Pages arrive through
 * WarehouseReportRepository.warehouseReport; the observer replaces the list when pageNo is 0,
 * appends otherwise and refreshes the totals from each reply. A delete chosen in the list picker
 * posts a query via StockReportHelper, and the row is removed locally when responseLiveData
 * reports "deleting".
 */
package com.mt.classystockmanagementapp.AllActitvites;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.TransactionReportAdapter;
import app.repository.WarehouseReportRepository;
import app.stock.ProgressDialogHelper;
import app.stock.StockReportHelper;

import com.mt.classystockmanagementapp.AllReqs.WarehouseReportResponse;
import com.mt.classystockmanagementapp.AllReqs.WarehouseTransactionsItem;
import com.mt.classystockmanagementapp.R;

import app.util.BottomSheetHelper;
import app.util.InputValidator;
import app.util.ListPickerDialog;
import app.util.PinSecurityHelper;
import app.util.ToastUtils;

import java.util.ArrayList;

public class GodownReport extends AppCompatActivity
        implements ListPickerDialog.ListDialogListener {
    RecyclerView recyclerView;
    TransactionReportAdapter adapter;
    SwipeRefreshLayout swipeRefresh;
    Button loadMoreButton;
    ProgressBar progressBar;
    public static int selectedPosition;
    EditText searchEdit;
    ImageView searchImage;
    String searchQuery = "";
    ArrayList<WarehouseTransactionsItem> transactions;
    TextView totalTransactionsText;
    TextView totalInText;
    TextView totalOutText;
    TextView warehouseText;
    /**
     * Row count of the last reply; the scroll listener asks for another page only when it is
     * exactly 20.
     */
    int lastPageSize = 0;

    private String selectedWarehouseId = "";
    int totalTransactions = 0;
    int pageNo = 0;
    RelativeLayout noteLayout;
    ImageView crossImage;
    /**
     * Set once the scroll listener has requested a page, so further idle-at-bottom events do
     * nothing until the observer clears it on the next reply.
     */
    boolean endReached = false;
    private boolean loading;
    /**
     * Static values read by requestDelete and by every report load respectively.
     */
    public static String selectedTransactionId = "";
    public static String reportMonth = "";
    Context context;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        StockReportHelper.applyFadeTransition(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PinSecurityHelper.apply(this);
        setContentView(R.layout.activity_inwards_outwards);
        StockReportHelper.bindTextAndFinish(this, "Warehouse Transactions",
                findViewById(R.id.go_back_img), findViewById(R.id.title_head_txt));
        context = this;

        // bindViews must come first because every later step uses the view fields;
        // setupAdapterAndObserve also registers the report observer.
        bindViews();
        setupAdapterAndObserve();
        setupRefresh();
        setupScrollAndLoadMore();
        setupSearch();
        observeDeleteResult();
        setupWarehouseSelection();
    }

    /**
     * Updates the screen without refetching: the row at selectedPosition is removed and the count
     * drops by one (35 becomes 34), while the in and out totals stay as last loaded.
     */
    private void removeDeletedTransaction() {
        ToastUtils.showToast(context, "transaction deleted successfully");
        dismissDialogs();
        transactions.remove(selectedPosition);
        adapter.notifyDataSetChanged();
        totalTransactions = totalTransactions - 1;
        totalTransactionsText.setText(totalTransactions + "");
        updateEmptyView();
    }

    private void updateEmptyView() {
        // The note shows only when no rows remain.
        noteLayout.setVisibility(transactions.size() > 0 ? View.GONE : View.VISIBLE);
    }

    private void setupWarehouseSelection() {
        warehouseText.setOnClickListener(view -> {
            // The chosen warehouse is read back from WarehouseSelection's static fields in
            // onResume.
            startActivity(new Intent(context, WarehouseSelection.class));
            StockReportHelper.applyFadeTransition(context);
        });
    }

    private void dismissDialogs() {
        ProgressDialogHelper.dismissProgress(context);
        // Closes both the progress dialog and any open bottom sheet.
        BottomSheetHelper.dismissSheet(context);
    }

    private void requestDelete() {
        ProgressDialogHelper.showProgress(context, "deleting", true);
        StockReportHelper.postCodeQueryAsync("DELETE FROM `transactions` WHERE `transactions`.`id` = " +
                selectedTransactionId, "deleting");
    }

    private void setupScrollAndLoadMore() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // if the recyclerview is not able to scroll vertically to specify recyclerview is at end.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // For example a last page of 20 rows triggers a load, while 13 rows means no
                    // more pages.
                    if (lastPageSize == 20 && !endReached) {
                        progressBar.setVisibility(View.VISIBLE);
                        loadMoreButton.callOnClick();
                        // Set after the click so the next idle event at the bottom does not repeat
                        // the request before the reply lands.
                        endReached = true;
                        Log.wtf("Hulk-" + getClass().getName() + "-" + StockReportHelper.getCurrentLineNumber(), "end of item ");
                    }
                }
            }
        });
        loadMoreButton.setOnClickListener(view -> {

            loadMoreButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            // Incremented before the request so the observer appends the reply instead of clearing
            // the list.
            pageNo++;
            WarehouseReportRepository.loadWarehouseReport(reportMonth, pageNo, selectedWarehouseId, searchQuery);

        });

    }

    private void observeDeleteResult() {
        StockReportHelper.responseLiveData.observe(this, new Observer<>() {
            @Override
            public void onChanged(String response) {
                if (InputValidator.isNotEmpty(response)) {
                    // Only replies containing "deleting" remove a row; any other non-empty reply
                    // is just cleared so it is not handled twice.
                    if (response.contains("deleting")) {
                        removeDeletedTransaction();
                    }
                    StockReportHelper.responseLiveData.setValue("");
                }

            }

        });
    }

    private void setupSearch() {
        crossImage.setVisibility(View.GONE);
        searchImage.setOnClickListener(view -> {

            // Spaces become "+" rather than being trimmed, so "red box" is sent as "red+box", and
            // an entry of only spaces is non-empty and is searched.
            searchQuery = searchEdit.getText().toString().replace(" ", "+");
            if (InputValidator.isNotEmpty(searchQuery)) {
                // Page 0 so the search result replaces the list.
                pageNo = 0;
                swipeRefresh.setRefreshing(true);
                WarehouseReportRepository.loadWarehouseReport(reportMonth, pageNo, selectedWarehouseId, searchQuery);
            } else {
                searchEdit.setError("Please type something");
            }

        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                crossImage.setVisibility(InputValidator.isNotEmpty(
                        searchEdit.getText().toString()) ?
                        View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Unlike a plain text clear, the cross also drops the query and reloads page 0 unfiltered
        // straight away.
        crossImage.setOnClickListener(view -> {
            pageNo = 0;
            searchEdit.setText("");
            searchQuery = "";
            WarehouseReportRepository.loadWarehouseReport(reportMonth, pageNo, selectedWarehouseId, searchQuery);

        });
    }

    private void bindViews() {
        recyclerView = findViewById(R.id.recycler);
        swipeRefresh = findViewById(R.id.swiper);
        loadMoreButton = findViewById(R.id.load_more_btn);
        progressBar = findViewById(R.id.prog);
        searchEdit = findViewById(R.id.searchEdt);
        searchImage = findViewById(R.id.searchImg);
        totalTransactionsText = findViewById(R.id.total_transactions_txt);
        noteLayout = findViewById(R.id.noter_reler);
        crossImage = findViewById(R.id.cross_img);
        totalInText = findViewById(R.id.total_in_txt);
        totalOutText = findViewById(R.id.total_out_txt);
        warehouseText = findViewById(R.id.warehouse_txt);
    }

    private void setupAdapterAndObserve() {
        transactions = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TransactionReportAdapter(transactions);
        recyclerView.setAdapter(adapter);
        noteLayout.setVisibility(View.GONE);
        // At creation selectedWarehouseId still holds its initial "", so the note is shown and the
        // first load waits for a warehouse chosen through onResume.
        if (InputValidator.isNotEmpty(selectedWarehouseId)) {
            swipeRefresh.setRefreshing(true);
            WarehouseReportRepository.loadWarehouseReport(reportMonth, pageNo, selectedWarehouseId, searchQuery);
        } else {
            noteLayout.setVisibility(View.VISIBLE);
        }

        WarehouseReportRepository.warehouseReport.observe(this,
                new Observer<>() {
                    @Override
                    public void onChanged(WarehouseReportResponse warehouseReportResponse) {
                        if (warehouseReportResponse != null) {
                            // Page 0 replaces the list; later pages append.
                            if (pageNo == 0) {
                                transactions.clear();
                            }
                            // Stored for the scroll listener's 20-row check.
                            lastPageSize = warehouseReportResponse.getWarehouseTransactions().size();
                            progressBar.setVisibility(View.GONE);
                            endReached = false;
                            transactions.addAll(warehouseReportResponse.getWarehouseTransactions());
                            adapter.notifyDataSetChanged();
                            swipeRefresh.setRefreshing(false);
                            totalOutText.setText(warehouseReportResponse.getTotalOut() + "");
                            totalInText.setText(warehouseReportResponse.getTotalIn() + "");
                            totalTransactionsText.setText(warehouseReportResponse.getTotalTransactions() + "");
                            // The total count arrives as text and must be a decimal integer;
                            // otherwise parseInt throws NumberFormatException.
                            totalTransactions = Integer.parseInt(warehouseReportResponse.getTotalTransactions());
                            loading = false;
                            endReached = false;
                            if (warehouseReportResponse.getWarehouseTransactions().size() > 0) {
                                noteLayout.setVisibility(View.GONE);
                            } else {
                                noteLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                });

    }

    private void setupRefresh() {
        swipeRefresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Pull-to-refresh drops any search and reloads page 0 of the current
                        // warehouse and month.
                        pageNo = 0;
                        searchQuery = "";
                        searchEdit.setText("");
                        WarehouseReportRepository.loadWarehouseReport(reportMonth,
                                pageNo, selectedWarehouseId, searchQuery);

                    }
                });
    }

    @Override
    public void onItemSelected(String result) {
        // Case-insensitive match on the picker item; other choices are ignored.
        if (result.equalsIgnoreCase("Delete Transaction")) {
            requestDelete();
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is consumed here so that resuming for any other reason does not reload; the
        // current searchQuery is kept.
        if (StockReportHelper.selectionReturned) {
            StockReportHelper.selectionReturned = false;
            selectedWarehouseId = WarehouseSelection.selectedWarehouseId;
            // The "" + concatenation shows a null title as the text "null".
            warehouseText.setText(WarehouseSelection.selectedWarehouseTitle + "");
            pageNo = 0;
            // Page 0 is passed explicitly, matching the pageNo reset above, so the new warehouse's
            // rows replace the old ones.
            WarehouseReportRepository.loadWarehouseReport(reportMonth,
                    0, selectedWarehouseId, searchQuery);
        }
    }
}
