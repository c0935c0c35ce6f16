/*
 * Shows one customer's holdings as a paged list for the customer in Customers.selectedCustomer,
 * with search, pull-to-refresh and a load-more button that a scroll listener can also press. The
 * load calls return nothing here; pages come back through
 * CustomersHoldingRepository.holdingResult, whose observer replaces the list when pageNo is 0 and
 * appends otherwise. Each new search, refresh or closing of the search bar resets pageNo to 0
 * first, so its result replaces the list. Delete and revert queries go out through
 * StockReportHelper.postCodeQueryAsync, and their replies arrive on
 * StockReportHelper.responseLiveData. The list picker callback chooses between those two actions,
 * and both act on the static selectedHolding and selectedPosition.
 */
package com.mt.classystockmanagementapp.AllActitvites;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.CustomerHoldingAdapter;
import app.repository.CustomersHoldingRepository;
import app.stock.ProgressDialogHelper;
import app.stock.StockReportHelper;

import com.mt.classystockmanagementapp.AllReqs.CustomerHoldingsDataItem;
import com.mt.classystockmanagementapp.AllReqs.CustomersHoldingResponse;
import com.mt.classystockmanagementapp.R;

import app.util.InputValidator;
import app.util.KeyboardHelper;
import app.util.ListPickerDialog;
import app.util.PinSecurityHelper;

import java.util.ArrayList;

public class FullCustomerHoldings extends AppCompatActivity implements ListPickerDialog.ListDialogListener {
    RecyclerView recyclerView;
    CustomerHoldingAdapter adapter;
    SwipeRefreshLayout swipeRefresh;
    ProgressBar progressBar;
    Button loadMoreButton;
    /**
     * Zero-based page index sent with each load; the result observer reads it to decide between
     * replacing and appending.
     */
    int pageNo = 0;
    int itemCount = 0;//just to check if we have reached total transactions(to hide load more button)
    /**
     * Rows per full page: a page of exactly 10 rows shows the load-more button, and a shorter one
     * (say 7) is treated as the last page.
     */
    int pageSize = 10;
    ArrayList<CustomerHoldingsDataItem> holdings;
    Context context;
    EditText searchEdit;
    ImageView searchImage, crossImage, searchOptionImage;
    String searchQuery = "";
    NestedScrollView nestedScroller;
    LinearLayoutCompat searchLayout;
    /**
     * Read by deleteHolding, revertHolding and the delete observer; selectedPosition must still
     * index the chosen row when the reply arrives, because removal is by position.
     */
    public static CustomerHoldingsDataItem selectedHolding;
    public static int selectedPosition;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        StockReportHelper.applyFadeTransition(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PinSecurityHelper.apply(this);
        setContentView(R.layout.activity_full_customer_holdings);
        // The title is the selected customer's name; the "" + concatenation renders a null name as
        // the text "null".
        StockReportHelper.bindTextAndFinish(this, "" + Customers.selectedCustomer.getName(),
                findViewById(R.id.go_back_img), findViewById(R.id.title_head_txt));
        context = this;

        // bindViews must run first because every later setup step dereferences the view fields,
        // and setupAdapterAndObserve sends the first page-0 request.
        bindViews();
        setupAdapterAndObserve();
        setupRefresh();
        setupListeners();
        setupSearch();
        observeDeleteResult();
    }

    private void deleteHolding() {
        ProgressDialogHelper.showProgress(context, "deleting", true);
        // The "deleting" argument is also one of the words observeDeleteResult looks for in the
        // reply before it removes the row.
        StockReportHelper.postCodeQueryAsync("DELETE FROM `holdings` WHERE `holdings`.`id` = " + selectedHolding.getId(), "deleting");
    }

    private void setupListeners() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Rect scrollBounds = new Rect();
                nestedScroller.getHitRect(scrollBounds);
                // getLocalVisibleRect overwrites scrollBounds with the visible area and returns
                // true if any part of the button is on screen, so reaching the list's end requests
                // the next page without a tap.
                if (loadMoreButton.getLocalVisibleRect(scrollBounds)) {
                    // Only fires after a full page and while the button shows; the click handler
                    // hides the button at once, so further scroll events before the reply do not
                    // request the same page again.
                    if (itemCount == pageSize && loadMoreButton.getVisibility() == View.VISIBLE) {
                        progressBar.setVisibility(View.VISIBLE);
                        loadMoreButton.callOnClick();
                        Log.wtf("Hulk-" + getClass().getName() + "-" + StockReportHelper.getCurrentLineNumber(), "end of item ");
                    }
                }
            }
        });

        loadMoreButton.setOnClickListener(view -> {
            loadMoreButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            // Incremented before the request so that, when the reply comes back, the observer sees
            // pageNo above 0 and appends rather than clears.
            pageNo++;
            CustomersHoldingRepository.loadCustomersHolding(pageNo, searchQuery + "", Customers.selectedCustomer.getId());
        });
    }

    private void observeDeleteResult() {
        StockReportHelper.responseLiveData.observe(this, new Observer<>() {
            @Override
            public void onChanged(String response) {
                // The empty string is the handled state written below, so skipping it stops the
                // observer from reacting to its own reset.
                if (InputValidator.isNotEmpty(response)) {
                    ProgressDialogHelper.dismissProgress(context);
                    // Any non-empty reply closes the progress dialog, but only a reply containing
                    // "deleting" or "reverting" drops the row locally and sets
                    // Customers.needsRefresh.
                    if (response.contains("deleting") || response.contains("reverting")) {
                        Customers.needsRefresh = true;
                        holdings.remove(selectedPosition);
                        adapter.notifyDataSetChanged();
                    }
                    // Clearing the shared value means a reply is handled once and is not delivered
                    // again to a later observer.
                    StockReportHelper.responseLiveData.setValue("");
                }
            }

        });
    }
    /**
     * Used by pull-to-refresh and by closing the search bar: it drops the query and its text,
     * shows the spinner and requests page 0 unfiltered.
     */
    private void resetAndReload() {
        pageNo = 0;
        searchQuery = "";
        searchEdit.getText().clear();
        swipeRefresh.setRefreshing(true);
        CustomersHoldingRepository.loadCustomersHolding(pageNo, searchQuery + "",
                Customers.selectedCustomer.getId());

    }

    @Override
    public void onItemSelected(String result) {

        // Exact, case-sensitive match against the picker's item text; any other string does
        // nothing.
        if (result.equals("Mark as completed")) {
            deleteHolding();
        } else if (result.equals("Revert Changes (Inward)"))
            revertHolding();
    }

    @Override
    public void onCancel() {

    }

    private void revertHolding() {
        ProgressDialogHelper.showProgress(context, "reverting..", true);
        // Two separate async queries, one removing the holding row and one removing the
        // transaction row with the holding's tr_id; only the second is tagged "reverting", the
        // word the observer acts on.
        StockReportHelper.postCodeQueryAsync("delete from  holdings where id = " + selectedHolding.getId(), "jaguar");
        StockReportHelper.postCodeQueryAsync("delete from  Transactions where id = " + selectedHolding.getTr_id(), "reverting");
    }

    private void setupSearch() {
        searchLayout.setVisibility(View.GONE);
        crossImage.setVisibility(View.GONE);
        searchOptionImage.setOnClickListener(view -> {
            // Captured before the toggle, though the closing branch calls resetAndReload, which
            // clears it again.
            searchQuery = searchEdit.getText().toString().trim();
            // Open bar: hide it, restore the search icon, reload unfiltered and hide the keyboard.
            // Closed bar: show it and switch the icon to the cross.
            if (searchLayout.getVisibility() == View.VISIBLE) {
                searchLayout.setVisibility(View.GONE);
                searchOptionImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_baseline_search_24));
                resetAndReload();
                KeyboardHelper.hideKeyboard(context);
            } else {
                searchOptionImage.setImageDrawable(context.getResources().getDrawable(R.drawable.wrongcross));
                searchLayout.setVisibility(View.VISIBLE);
            }
        });
        searchImage.setOnClickListener(view -> {
            searchQuery = searchEdit.getText().toString().trim();
            // The text is trimmed first, so an entry of only spaces becomes "" and shows the field
            // error instead of searching.
            if (InputValidator.isNotEmpty(searchQuery)) {
                // Page 0 so the search result replaces the current list.
                pageNo = 0;
                swipeRefresh.setRefreshing(true);
                CustomersHoldingRepository.loadCustomersHolding(pageNo, searchQuery + "",
                        Customers.selectedCustomer.getId());
            } else {
                searchEdit.setError("type something to search");
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Done action takes the same path as tapping the search icon.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    searchImage.callOnClick();
                    KeyboardHelper.hideKeyboard(context);
                    return true;
                }
                return false;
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
        // Only clears the text; searchQuery and the filtered list stay until the next search,
        // refresh or bar close.
        crossImage.setOnClickListener(view -> searchEdit.setText(""));
    }

    private void bindViews() {
        nestedScroller = findViewById(R.id.nested_scroller);
        searchLayout = findViewById(R.id.search_liner);
        searchOptionImage = findViewById(R.id.search_option_img);
        recyclerView = findViewById(R.id.recycler);
        swipeRefresh = findViewById(R.id.swiper);
        progressBar = findViewById(R.id.prog);
        loadMoreButton = findViewById(R.id.load_more_btn);
        searchEdit = findViewById(R.id.searchEdt);
        searchImage = findViewById(R.id.searchImg);
        crossImage = findViewById(R.id.cross_img);
    }

    private void setupAdapterAndObserve() {
        // The adapter shares this list instance, so every change mutates it in place and then
        // calls notifyDataSetChanged.
        holdings = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        swipeRefresh.setRefreshing(true);
        adapter = new CustomerHoldingAdapter(holdings);
        recyclerView.setAdapter(adapter);
        // Initial request: page 0 with an empty query for the selected customer.
        CustomersHoldingRepository.loadCustomersHolding(pageNo, searchQuery + "",
                Customers.selectedCustomer.getId());
        CustomersHoldingRepository.holdingResult.observe(this,
                new Observer<CustomersHoldingResponse>() {
                    @Override
                    public void onChanged(CustomersHoldingResponse customersHoldingResponse) {
                        if (customersHoldingResponse != null) {
                            swipeRefresh.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                            // A reply whose status is false still stops both spinners but leaves
                            // the list and the load-more button as they were.
                            if (customersHoldingResponse.isStatus()) {
                                if (pageNo == 0) {
                                    holdings.clear();
                                }
                                holdings.addAll(customersHoldingResponse.getCustomerHoldingsData());
                                adapter.notifyDataSetChanged();

                                // Kept for the scroll listener as well: 10 rows shows the button
                                // and allows automatic loading, 4 rows hides it and stops paging.
                                itemCount = customersHoldingResponse.getCustomerHoldingsData().size();
                                if (pageSize == itemCount) {
                                    loadMoreButton.setVisibility(View.VISIBLE);
                                } else {
                                    loadMoreButton.setVisibility(View.GONE);
                                }
                                if (customersHoldingResponse.getCustomerHoldingsData().size() > 0) {

                                } else {

                                }

                            }
                            // handled here, so the page is not delivered a second time
                            CustomersHoldingRepository.holdingResult.setValue(null);
                        }
                    }
                });

    }

    private void setupRefresh() {
        swipeRefresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Same reset path as closing the search bar, so pulling down also discards
                        // any active search.
                        resetAndReload();

                    }
                });
    }
}
