/*
 * Shows the transactions for one date as a paged list, starting at page 0 of today's date and
 * appending later pages as the user scrolls to the bottom. The date picker, swipe refresh,
 * load-more button and tagged responses all call TransactionsRepository.loadTransactions with the
 * date text and the page counter. Results come back through the repository's LiveData: page 0
 * replaces the list and later pages append to it. A warehouse filter arrives through
 * StockReportHelper.warehouseFilterLiveData and loads through FilteredTransactionsRepository. That
 * result replaces the list and stops paging. One-shot LiveData values are reset after handling so
 * re-attached observers skip them.
 */
package app.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.TransactionAdapter;
import app.ui.WarehousesScreen;
import app.repository.FilteredTransactionsRepository;
import app.repository.TransactionsRepository;
import app.stock.ProgressDialogHelper;
import app.stock.StockReportHelper;
import app.ui.binding.TransactionsFragmentBinding;
import app.util.BottomSheetHelper;
import app.util.DatePickers;
import app.util.DateUtils;
import app.util.DialogHelper;
import app.util.InputValidator;

import com.mt.classystockmanagementapp.AllActitvites.MainActivity;
import com.mt.classystockmanagementapp.AllReqs.TransactionReqItem;
import com.mt.classystockmanagementapp.R;

import java.util.ArrayList;

public class TransactionsFragment extends Fragment {
    TransactionsFragmentBinding binding;
    ArrayList<TransactionReqItem> items;
    TransactionAdapter adapter;
    /**
     * page is the zero-based page index, sent as a string. lastPageSize is the size of the last
     * non-empty page, and scroll paging continues only while it is at least 50.
     */
    int page = 0, lastPageSize = 0;
    boolean filterApplied;
    /**
     * searchMode is true while a filtered list is shown, which blocks scroll paging. loadingMore
     * blocks repeated scroll triggers until the transactions observer clears it.
     */
    boolean searchMode = false, loadingMore = false;


    @Override
    public void onResume() {
        super.onResume();
        // Each time the screen becomes visible, the shared transaction type is cleared and the
        // details position is reset to -1.
        StockReportHelper.transactionType = "";

        StockReportHelper.detailsPositionLiveData.setValue(-1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = TransactionsFragmentBinding.inflate(inflater, container, false);


        TextView titleText = binding.getRoot().findViewById(R.id.title_head_txt);
        ImageView goBackImg = binding.getRoot().findViewById(R.id.go_back_img);
        StockReportHelper.bindTextWithClick(titleText, goBackImg, "Transactions");
        items = new ArrayList<>();

        binding.dateTxt.setText("" + DateUtils.getCurrentDate());
        binding.dateTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The picker returns nothing here; this screen reacts to a date only through the
                // pickedDateLiveData observer below, which starts from the current text.
                DatePickers.showDatePicker(getActivity(), "dd/MM/yyyy", binding.dateTxt.getText().toString(), "dd/MM/yyyy");
            }
        });

        StockReportHelper.pickedDateLiveData.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (InputValidator.isNotEmpty(s)) {


                    // The dialog is shown only when it is not already showing, so a second one is
                    // not stacked over the first.
                    if (!ProgressDialogHelper.progressDialog.isShowing()) {
                        ProgressDialogHelper.showProgress(getActivity(), "loading..", true);
                    }
                    binding.dateTxt.setText("" + s);
                    // Resetting to page 0 makes the transactions observer replace the list instead
                    // of appending the new date's rows to the old ones.
                    page = 0;
                    TransactionsRepository.loadTransactions(s, "" + page);
                    StockReportHelper.transactionsDate = binding.dateTxt.getText().toString();
                    // Clearing the value to "" makes this observer skip it later, including when a
                    // recreated view re-attaches and LiveData redelivers the latest value.
                    StockReportHelper.pickedDateLiveData.setValue("");
                }
            }
        });


        binding.recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new TransactionAdapter(items);
        binding.recycler.setAdapter(adapter);

        ProgressDialogHelper.showProgress(getActivity(), "loading..", true);
        // The repository keeps only the last page loaded, so each visit starts again from page 0;
        // a date handed over by a new entry is loaded by its observer above instead.
        page = 0;
        if (!InputValidator.isNotEmpty(StockReportHelper.pickedDateLiveData.getValue()))
            TransactionsRepository.loadTransactions(binding.dateTxt.getText().toString(), "" + page);
        // The date is stored in StockReportHelper.transactionsDate because the warehouse filter
        // observer loads with that value, not with the text view.
        StockReportHelper.transactionsDate= binding.dateTxt.getText().toString();
        TransactionsRepository.transactions.observe(getViewLifecycleOwner(), new Observer<ArrayList<TransactionReqItem>>() {
            @Override
            public void onChanged(ArrayList<TransactionReqItem> transactions) {
                if (transactions != null) {
                    binding.progressBar.setVisibility(View.GONE);
                    ProgressDialogHelper.dismissProgress(getActivity());
                    binding.swipeRefresh.setRefreshing(false);
                    // An empty page is ignored apart from the progress cleanup above. Example:
                    // page 0 gives 50 rows, so the list holds 50 and lastPageSize is 50. Page 1
                    // then gives 12, so the list holds 62 and lastPageSize becomes 12, which stops
                    // scroll paging.
                    if (transactions.size() > 0) {
                        if (page == 0) {
                            items.clear();

                        }
                        items.addAll(transactions);
                        adapter.notifyDataSetChanged();
                        // A regular page result ends filtered mode, so scroll paging works again.
                        searchMode = false;
                        loadingMore = false;
                        lastPageSize = transactions.size();
                        binding.noterImg.setVisibility(View.GONE);


                    }
                }
            }
        });
binding.recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
    @Override
    public void onScrollStateChanged(RecyclerView recycler, int newState) {
        super.onScrollStateChanged(recycler, newState);
        // at the bottom of a full page, ask for the next one
        if (!recycler.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE
        && lastPageSize >=50
        && !searchMode && !loadingMore){
            binding.progressBar.setVisibility(View.VISIBLE);
            // Clicking the load-more button programmatically reuses its handler, so the scroll
            // path and the button share the same page increment and request.
            binding.loadMoreBtn.callOnClick();
            // This runs after the synchronous click handler has already issued the request. The
            // flag then holds back further scroll triggers until a page arrives.
            loadingMore=true;
            Log.wtf("Hulk-"+getClass().getName()+"-"+StockReportHelper.getCurrentLineNumber(),"end of item ");
        }
    }
});
        binding.loadMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.loadMoreBtn.setVisibility(View.GONE);
                binding.progressBar.setVisibility(View.VISIBLE);
                // The page is incremented before the request, so the result arrives with page
                // above 0 and is appended.
                page++;
                TransactionsRepository.loadTransactions(binding.dateTxt.getText().toString(), "" + page);
            }
        });


        TransactionsRepository.errorMessage.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (InputValidator.isNotEmpty(s)) {
                    binding.progressBar.setVisibility(View.GONE);
                    binding.noterImg.setVisibility(View.VISIBLE);
                    // An error on page 0 empties the list, while an error on a later page keeps
                    // the rows already loaded.
                    if (page == 0) items.clear();
                    adapter.notifyDataSetChanged();
                    ProgressDialogHelper.dismissProgress(getActivity());
                    binding.swipeRefresh.setRefreshing(false);
                    // The value is reset to "" so the same error is handled once.
                    TransactionsRepository.errorMessage.setValue("");
                }
            }
        });

        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from page 0, so the result replaces the whole list.
                page = 0;
                TransactionsRepository.loadTransactions(binding.dateTxt.getText().toString(), "" + page);
                StockReportHelper.transactionsDate= binding.dateTxt.getText().toString();
            }
        });

        binding.addBtn.setOnClickListener(view -> openNewTransaction(view));
        StockReportHelper.responseLiveData.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // only react to responses of requests tagged for this screen
                if (StockReportHelper.pendingActionCode == 88887) {
                    // The current page is reloaded for the current date. Because page is
                    // unchanged, a reload on page 0 replaces the list and a reload on a later page
                    // appends to it.
                    TransactionsRepository.loadTransactions(binding.dateTxt.getText().toString(), "" + page);
                    StockReportHelper.transactionsDate= binding.dateTxt.getText().toString();

                    // The code is reset to 0 so later responses from other requests do not reload
                    // this list.
                    StockReportHelper.pendingActionCode = 0;
                    DialogHelper.dismissCustomDialog(getActivity());
                    BottomSheetHelper.dismissSheet(getActivity());
                }
            }
        });

        binding.filterImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen warehouse is handled only by the warehouseFilterLiveData observer
                // below.
                WarehousesScreen.showWarehousesScreen();

            }
        });

        StockReportHelper.warehouseFilterLiveData.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (InputValidator.isNotEmpty(s)) {

                    filterApplied = true;

                    // The filter uses the last loaded date from StockReportHelper, which is kept
                    // in step with the text view by each load path.
                    FilteredTransactionsRepository.loadFilteredTransactions(StockReportHelper.transactionsDate, s);
                    StockReportHelper.warehouseFilterLiveData.setValue("");
                }
            }
        });

        FilteredTransactionsRepository.transactions.observe(getViewLifecycleOwner(), new Observer<ArrayList<TransactionReqItem>>() {
            @Override
            public void onChanged(ArrayList<TransactionReqItem> transactions) {
                // An empty or null filtered result is ignored and leaves the current list as it
                // is.
                if (transactions != null && transactions.size() > 0) {
                    binding.noterImg.setVisibility(View.GONE);

                    items.clear();
                    items.addAll(transactions);
                    adapter.notifyDataSetChanged();
                    // Filtered mode blocks scroll paging until a regular page result clears it.
                    searchMode = true;
                    ProgressDialogHelper.dismissProgress(getActivity());
                    binding.swipeRefresh.setRefreshing(false);
                    // The value is replaced with an empty list, which this observer ignores, so a
                    // re-attached observer does not show the filter again.
                    FilteredTransactionsRepository.transactions.setValue(new ArrayList<>());

                }
            }
        });
        FilteredTransactionsRepository.errorMessage.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (InputValidator.isNotEmpty(s)) {
                    binding.noterImg.setVisibility(View.VISIBLE);

                    // Unlike the regular error path, a filter error clears the list whatever the
                    // page.
                    items.clear();
                    adapter.notifyDataSetChanged();
                    ProgressDialogHelper.dismissProgress(getActivity());
                    binding.swipeRefresh.setRefreshing(false);
                    FilteredTransactionsRepository.errorMessage.setValue("");
                }
            }
        });


        return binding.getRoot();
    }

    /**
     * The transaction type and refresh flag are reset before NewTransactionFragment is pushed onto
     * the back stack of MainActivity's static fragmentManager.
     */
    private static void openNewTransaction(View view) {
        StockReportHelper.transactionType = "";
        StockReportHelper.isRefreshing = false;
        StockReportHelper.replaceFragmentWithBackStack(new NewTransactionFragment(), MainActivity.fragmentManager);
    }


}
