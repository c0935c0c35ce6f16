/*
 * Lists customers from the repository page by page, with pull-to-refresh, a search filter, a
 * bottom sheet for adding a customer and a confirmed soft delete. Loads go through
 * CustomersRepository and arrive on its customersResult LiveData; insert and delete statements go
 * through StockReportHelper.postCodeQueryAsync with a tag string, and their replies arrive on
 * responseLiveData. Both observers reset their LiveData after handling a value, so a value is not
 * handled twice. The page, search query and selected customer fields are shared by the scroll,
 * search, refresh and delete paths, so each path resets them before loading.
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

import app.adapters.CustomerAdapter;
import app.repository.CustomersRepository;
import app.stock.ProgressDialogHelper;
import app.stock.StockReportHelper;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mt.classystockmanagementapp.AllReqs.CustomersDataItem;
import com.mt.classystockmanagementapp.AllReqs.CustomersResponse;
import com.mt.classystockmanagementapp.R;

import app.util.BottomSheetHelper;
import app.util.InputValidator;
import app.util.PinSecurityHelper;
import app.util.KeyboardHelper;
import app.util.YesNoDialog;

import java.util.ArrayList;

public class Customers extends AppCompatActivity implements YesNoDialog.YesNoListener {
    // When set, the list is reloaded on the next resume
    public static boolean needsRefresh=false,openHoldingsOnTap=true,customerPicked=false;
    /**
     * The customer being acted on: the add sheet builds it, its id drives the delete statement,
     * and the delete reply removes this same object from customerList through List.remove, which
     * matches by equals.
     */
    public static CustomersDataItem selectedCustomer;

    Context context;
    RecyclerView recycler;
    SwipeRefreshLayout swiper;
    ProgressBar progress;
    Button loadMoreBtn;
    EditText searchEdt;
    ImageView searchImg,crossImg,searchOptionImg;
    LinearLayoutCompat searchLayout;
    NestedScrollView nestedScroller;
    FloatingActionButton addBtn;
    CustomerAdapter adapter;
    ArrayList<CustomersDataItem> customerList;
    /**
     * page is the zero-based page last requested, and loadedCount is the size of the last page
     * received; a page of exactly pageSize rows means more may follow.
     */
    int page=0,loadedCount=0,pageSize=10;
    String searchQuery="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews has to run before the setup methods because they all use the view fields;
        // setupRecycler creates customerList and adapter, which the response observer later
        // changes.
        super.onCreate(savedInstanceState);
        PinSecurityHelper.apply(this);
        setContentView(R.layout.activity_customers);
        StockReportHelper.bindTextAndFinish(this,"Customers",findViewById(R.id.go_back_img), findViewById(R.id.title_head_txt));
        context=this;
        initViews();
        setupRecycler();
        setupSwipeRefresh();
        setupLoadMore();
        setupSearch();
        setupAddButton();
        observeQueryResponse();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The transition is applied after super.onBackPressed has already started finishing the
        // activity.
        StockReportHelper.applyFadeTransition(this);
    }

    private void showAddCustomerSheet(){
        BottomSheetHelper.showSheet(context, R.layout.bottom_add_update_customer,true);
        View view=BottomSheetHelper.sheetView;
        EditText mobileEdt=view.findViewById(R.id.mobile_edt);
        EditText titleEdt=view.findViewById(R.id.title_edt);
        ImageView goBackImg=view.findViewById(R.id.go_back_img);
        Button submitBtn=view.findViewById(R.id.submit_btn);
        TextView titleHeadTxt=view.findViewById(R.id.title_head_txt);
        titleHeadTxt.setText("Manage Customer");
        goBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomSheetHelper.dismissSheet(context);
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile=mobileEdt.getText().toString();
                String title=titleEdt.getText().toString();
                // Only the name is required; an empty mobile number is still inserted.
                if(InputValidator.validateOrToast(title,context,"Please enter name")){
                    ProgressDialogHelper.showProgress(context,"adding..",true);
                    // The reply to this insert arrives on responseLiveData under the tag
                    // add_customer, and observeQueryResponse then reloads the list from page 0.
                    selectedCustomer=new CustomersDataItem();
                    selectedCustomer.setName(title);
                    selectedCustomer.setMobile(mobile);
                    selectedCustomer.setDeleted("0");
                    String query="INSERT INTO `customers` (`id`, `name`, `mobile`, `deleted`) VALUES (NULL, '"+escapeSql(title)+"', '"+escapeSql(mobile)+"', '0');";
                    StockReportHelper.postCodeQueryAsync(query,"add_customer");
                }
            }
        });
    }

    // Escapes backslashes and quotes so user input stays inside SQL string literals
    private static String escapeSql(String value){
        return value.replace("\\","\\\\").replace("'","''");
    }

    private void setupAddButton() {
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {showAddCustomerSheet();}
        });
    }
    private void deleteCustomer() {
        ProgressDialogHelper.showProgress(context,"deleting",true);
        // A soft delete that sets the deleted flag to 1 and keeps the row; the reply is tagged
        // deleting.
        String query="UPDATE `customers` SET `deleted` = '1' WHERE `customers`.`id` = "+selectedCustomer.getId();
        StockReportHelper.postCodeQueryAsync(query,"deleting");
    }


    private void setupLoadMore() {
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Rect scrollBounds = new Rect();
                nestedScroller.getHitRect(scrollBounds);
                // getLocalVisibleRect returns true when any part of the load-more button is on
                // screen, so reaching the bottom of the list acts like tapping it.
                if (loadMoreBtn.getLocalVisibleRect(scrollBounds)) {
                    // Only a full last page can have more rows: with pageSize 10, a reply of 10
                    // keeps loading and a reply of 7 stops.
                    if(loadedCount==pageSize && loadMoreBtn.getVisibility()==View.VISIBLE){
                        progress.setVisibility(View.VISIBLE);
                        loadMoreBtn.callOnClick();
                        Log.wtf("Hulk-"+getClass().getName()+"-"+StockReportHelper.getCurrentLineNumber(), "end of item ");
                    }
                }
            }
        });
        loadMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding the button first stops the scroll listener from clicking it again before
                // this page arrives, because the scroll listener checks that the button is
                // visible.
                loadMoreBtn.setVisibility(View.GONE);
                progress.setVisibility(View.VISIBLE);
                // page is incremented before the call, so the first load-more asks for page 1 with
                // the current search text.
                CustomersRepository.loadCustomers(++page, searchQuery);
            }
        });
    }
    private void observeQueryResponse() {
        StockReportHelper.responseLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String response) {
                // The guard skips the empty value that this observer itself sets once it has
                // handled a reply.
                if(InputValidator.isNotEmpty(response)){
                    ProgressDialogHelper.dismissProgress(context);
                    ProgressDialogHelper.dismissProgress(context);
                    BottomSheetHelper.dismissSheet(context);
                    if(response.contains("add_customer")) {
                        Log.wtf("Hulk-"+getClass().getName()+"-"+StockReportHelper.getCurrentLineNumber(),"s : "+response);
                        refreshList();
                    }else if(response.contains("deleting")) {
                        // Removes the item locally instead of reloading, so the current page and
                        // search results stay in place.
                        customerList.remove(selectedCustomer);
                        adapter.notifyDataSetChanged();
                    }
                    StockReportHelper.responseLiveData.setValue("");
                }
            }
        });
    }
    private void refreshList(){
        // Resetting page to 0 makes the result observer clear the list before adding rows;
        // clearing the text also hides the cross icon through the text watcher.
        page=0;
        searchQuery="";
        searchEdt.getText().clear();
        swiper.setRefreshing(true);
        CustomersRepository.loadCustomers(page, searchQuery+"");
    }

    private void setupSearch(){
        searchLayout.setVisibility(View.GONE);
        crossImg.setVisibility(View.GONE);
        searchOptionImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the panel drops the filter, because refreshList resets searchQuery and
                // reloads all customers; opening it only shows the panel and swaps the icon.
                searchQuery=searchEdt.getText().toString().trim();
                if(searchLayout.getVisibility()==View.VISIBLE) {
                    searchLayout.setVisibility(View.GONE);
                    searchOptionImg.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_baseline_search_24));
                    refreshList();
                    KeyboardHelper.hideKeyboard(context);
                }else{
                    searchOptionImg.setImageDrawable(context.getResources().getDrawable(R.drawable.wrongcross));
                    searchLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        searchImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchQuery=searchEdt.getText().toString().trim();
                // An empty query shows a field error and sends no request; a non-empty one
                // restarts at page 0, so the old results are replaced.
                if(InputValidator.isNotEmpty(searchQuery)){
                    page=0;
                    swiper.setRefreshing(true);
                    CustomersRepository.loadCustomers(page, searchQuery);
                }else{
                    searchEdt.setError("type something to search");
                }
            }
        });
        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Done action runs the same search as tapping the search icon.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    searchImg.callOnClick();
                    KeyboardHelper.hideKeyboard(context);
                    return true;
                }
                return false;
            }
        });
        searchEdt.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The cross icon is shown only while the field has text.
                if(InputValidator.isNotEmpty(searchEdt.getText().toString())) crossImg.setVisibility(View.VISIBLE);
                else crossImg.setVisibility(View.GONE);
            }
        });
        crossImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { searchEdt.setText("");}
        });
    }

    private void initViews(){
        addBtn=findViewById(R.id.addBtn);
        nestedScroller=findViewById(R.id.nested_scroller);
        searchLayout=findViewById(R.id.search_liner);
        searchOptionImg=findViewById(R.id.search_option_img);
        recycler=findViewById(R.id.recycler);
        swiper=findViewById(R.id.swiper);
        progress=findViewById(R.id.prog);
        loadMoreBtn=findViewById(R.id.load_more_btn);
        searchEdt=findViewById(R.id.searchEdt);
        searchImg=findViewById(R.id.searchImg);
        crossImg=findViewById(R.id.cross_img);
    }
    private void setupRecycler(){
        customerList = new ArrayList<>();
        recycler.setLayoutManager(new LinearLayoutManager(this));
        swiper.setRefreshing(true);
        adapter = new CustomerAdapter(customerList);
        recycler.setAdapter(adapter);
        // The first page is requested before the observer is registered; this is fine because
        // LiveData passes its current value to a new observer.
        CustomersRepository.loadCustomers(page, searchQuery+"");
        CustomersRepository.customersResult.observe(this, new Observer<CustomersResponse>() {
            @Override
            public void onChanged(CustomersResponse customersResponse) {
                if (customersResponse != null) {
                    progress.setVisibility(View.GONE);
                    swiper.setRefreshing(false);
                    // Page 0 replaces the list, and later pages are added to the end of it.
                    if(page==0)customerList.clear();
                    if (customersResponse.getCustomersData() != null) {
                        if (customersResponse.getCustomersData().size() > 0)
                            customerList.addAll(customersResponse.getCustomersData());
                        // Counted even when the page is empty, so a reply with 0 rows hides the
                        // load-more button.
                        loadedCount = customersResponse.getCustomersData().size();
                        if (pageSize == loadedCount) loadMoreBtn.setVisibility(View.VISIBLE);
                        else loadMoreBtn.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                    // handled here, so the page is not delivered a second time
                    CustomersRepository.customersResult.setValue(null);
                }
            }
        });
    }
    private void setupSwipeRefresh(){
        swiper.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() { refreshList();}
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so each request causes only one reload.
        if(needsRefresh){
            needsRefresh=false;
            refreshList();
        }
    }

    @Override
    public void onYes() {
        // Called when the user confirms in the YesNoDialog; deleteCustomer uses selectedCustomer,
        // so that must be set before the dialog is shown.
        deleteCustomer();
    }

    @Override
    public void onNo() {
    }
}
