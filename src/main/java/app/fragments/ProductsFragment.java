/*
 * Shows the product list in pages, and runs scanning, adding, editing, deleting and detail display
 * for products. Most of this goes through static state in StockReportHelper and repository
 * LiveData rather than through direct calls. onCreateView requests page 0 and wires the observers
 * that add each delivered page to the shared static list. Tapping a row posts a position to
 * detailsPositionLiveData, which opens showProductDetails. Flows that leave for the Scanner
 * activity set StockReportHelper.pendingActionCode first, and onResume reads that code when the
 * fragment comes back to decide which lookup to run.
 */
package app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.florent37.viewanimator.ViewAnimator;
import com.mt.classystockmanagementapp.AllActitvites.MainActivity;
import com.mt.classystockmanagementapp.AllActitvites.Scanner;
import com.mt.classystockmanagementapp.AllReqs.ProductsReqItem;
import com.mt.classystockmanagementapp.AllReqs.WarehousesDataReqItem;
import com.mt.classystockmanagementapp.R;

import app.adapters.OnHoldProductAdapter;
import app.adapters.WarehouseDataAdapter;
import app.repository.LastEntryRepository;
import app.repository.ProductByIdRepository;
import app.repository.ProductCategoryRepository;
import app.repository.ProductUrlRepository;
import app.repository.WarehouseDataRepository;
import app.ui.ProductSelection;
import app.stock.ProgressDialogHelper;
import app.stock.StockReportHelper;
import app.ui.binding.ProductsFragmentBinding;
import app.util.BottomSheetHelper;
import app.util.InputValidator;
import app.util.ListPickerDialog;
import app.util.PermissionUtils;
import app.util.ToastUtils;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Paging state lives in instance fields, but the product list is static so it outlives a single
 * view or fragment instance.
 */
public class ProductsFragment extends Fragment {

    ProductsFragmentBinding binding;
    OnHoldProductAdapter adapter;
    EditText uniqueCodeEdt;
    /**
     * The adapter wraps this same list object, so the observers change it in place and then call
     * notifyDataSetChanged rather than building a new list.
     */
    public static ArrayList<ProductsReqItem> products;
    RecyclerView recyclerView;
    /**
     * This is checked only in onCreateView, so a new view for the same instance does not ask for
     * the camera permission again. A new fragment instance starts at false and asks again if the
     * permission is still missing.
     */
    boolean cameraPermissionAsked = false;
    /**
     * currentPage is the index passed to loadProductPage, lastPageSize is the size of the most
     * recent page delivered, and loadingMore stops a second scroll-end load from starting while
     * one is in flight.
     */
    int currentPage = 0;
    int lastPageSize = 0;
    boolean loadingMore = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ProductsFragmentBinding.inflate(inflater, container, false);

        StockReportHelper.bindTextWithClick(binding.getRoot().findViewById(R.id.title_head_txt),
                binding.getRoot().findViewById(R.id.go_back_img), "Products");

        // The flag is set even when the permission was already granted, so the check happens at
        // most once per instance.
        if (!cameraPermissionAsked) {
            if (!PermissionUtils.hasPermissions(getActivity())) {
                PermissionUtils.requestPermissions(getActivity(),
                        new String[]{android.Manifest.permission.CAMERA});
            }
            cameraPermissionAsked = true;
        }

        binding.progressBar.setVisibility(View.GONE);
        binding.loadMoreBtn.setVisibility(View.GONE);

        recyclerView = binding.recycler;
        // The list is created only once. A later page 0 result still clears it, so old rows do not
        // survive a reload.
        if (products == null)
            products = new ArrayList<>();

        // A grid with a span of 1 lays the rows out as a single vertical column.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        adapter = new OnHoldProductAdapter(products);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(false);

        binding.recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A full page of 30 means more items may follow
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // loadingMore is cleared only in the page observer below. Example: a first
                    // page of 30 rows scrolled to the end sets loadingMore, loads page 1 and
                    // appends it. If page 1 then returns 12 rows, lastPageSize becomes 12 and
                    // later scroll-ends do nothing.
                    if (lastPageSize == 30 && !loadingMore) {
                        loadingMore = true;
                        binding.progressBar.setVisibility(View.VISIBLE);
                        // Clicking the button in code reuses its listener, so the page increment
                        // happens in one place. The button is only ever set to GONE here, so this
                        // call is its only trigger.
                        binding.loadMoreBtn.callOnClick();
                        Log.wtf("Hulk-" + getClass().getName() + "-" + StockReportHelper.getCurrentLineNumber(), "end of item ");
                    }
                }
            }
        });

        binding.loadMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                binding.loadMoreBtn.setVisibility(View.GONE);
                binding.progressBar.setVisibility(View.VISIBLE);
                // The page number is incremented before the request so that the observer sees a
                // non-zero page and appends the rows instead of replacing the list.
                currentPage = currentPage + 1;
                ProductByIdRepository.loadProductPage(currentPage);

            }
        });

        // The repository keeps only the last page loaded, so each visit starts again from page 0.
        currentPage = 0;
        // This dialog is dismissed by the page observer, by the message observer, or by the
        // 2-second timer in onResume when no coded flow is pending.
        ProgressDialogHelper.showProgress(getActivity(), "loading", true);
        binding.swipeRefresh.setRefreshing(true);
        ProductByIdRepository.loadProductPage(currentPage);

        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 0 makes the observer clear the list before adding the fresh
                // first page.
                currentPage = 0;
                ProductByIdRepository.loadProductPage(currentPage);
            }
        });


        // LiveData redelivers its latest value to a newly registered observer. A recreated view
        // therefore first receives the last page held from before, and with currentPage at 0 that
        // page replaces the list until the new page 0 arrives.
        ProductByIdRepository.products.observe(getViewLifecycleOwner(),
                new Observer<ArrayList<ProductsReqItem>>() {
                    @Override
                    public void onChanged(ArrayList<ProductsReqItem> productPage) {
                        if (productPage != null) {

                            // Page 0 replaces the contents and every later page is appended.
                            // Example: pages of 30, 30 and 7 rows leave 67 rows, and lastPageSize
                            // becomes 7.
                            if (currentPage == 0)
                                products.clear();
                            lastPageSize = productPage.size();

                            products.addAll(productPage);
                            adapter.notifyDataSetChanged();
                            binding.swipeRefresh.setRefreshing(false);
                            binding.progressBar.setVisibility(View.GONE);
                            Log.wtf("Hulk-" + getClass().getName() + "-" + StockReportHelper.getCurrentLineNumber(), products.size() + "");
                            loadingMore = false;
                            ProgressDialogHelper.dismissProgress(getActivity());
                        }
                    }
                });

        binding.searchImg.setVisibility(View.GONE);

        binding.searchEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StockReportHelper.replaceFragmentWithBackStack(new ProductSearchFragment(), MainActivity.fragmentManager);
            }
        });

        // A non-empty message ends any loading state, empties the grid when it was a page 0
        // request, and shows the text as a toast. Writing "" back stops the same message from
        // being replayed to a later observer, and the empty-string check makes that write a no-op
        // here.
        ProductByIdRepository.message.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (InputValidator.isNotEmpty(s)) {
                    binding.progressBar.setVisibility(View.GONE);
                    if (currentPage == 0)
                        products.clear();
                    adapter.notifyDataSetChanged();
                    binding.swipeRefresh.setRefreshing(false);

                    animateAddButton();
                    ProgressDialogHelper.dismissProgress(getActivity());
                    ToastUtils.showToast(getActivity(), s);
                    ProductByIdRepository.message.setValue("");
                }
            }
        });


        // canManageProducts is a static flag on StockReportHelper; when it is false, the add sheet
        // is never opened.
        binding.addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StockReportHelper.canManageProducts)
                    showAddProductSheet();
                else
                    ToastUtils.showToast(getContext(), "No Access");
            }
        });

        // Any non-empty response closes an open sheet and reloads from page 0, so the list
        // reflects the change after an insert, update or delete. The value is reset to "" so that
        // the response is handled only once.
        StockReportHelper.responseLiveData.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (InputValidator.isNotEmpty(s)) {
                    if (BottomSheetHelper.sheetView != null)
                        BottomSheetHelper.dismissSheet(getActivity());
                    ProgressDialogHelper.dismissProgress(getActivity());
                    currentPage = 0;
                    ProductByIdRepository.loadProductPage(currentPage);
                    StockReportHelper.responseLiveData.setValue("");
                }
            }
        });

        // The string received is the option text chosen in the list dialog that the details
        // sheet's edit button opens. It is reset to "" at the end so that a redelivery does not
        // repeat the delete or the update.
        StockReportHelper.pickedItemLiveData.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (InputValidator.isNotEmpty(StockReportHelper.pickedItemLiveData.getValue())) {
                    if (s.equalsIgnoreCase("Delete Product")) {
                        BottomSheetHelper.dismissSheet(getActivity());
                        ProgressDialogHelper.showProgress(getActivity(), "processing..", true);
                        // The delete query targets StockReportHelper.selectedProductId, which
                        // showProductDetails set when the sheet opened.
                        StockReportHelper.postQueryAsync("DELETE FROM `Products` WHERE `Products`.`id` =" + StockReportHelper.selectedProductId, getActivity());
                    } else if (s.equalsIgnoreCase("Update Product")) {
                        BottomSheetHelper.dismissSheet(getActivity());
                        // selectedPosition indexes whichever list the details sheet was opened
                        // from, so the same list must be passed to the update sheet. The code is
                        // reset so that a later update from this fragment uses its own list.
                        if (StockReportHelper.pendingActionCode == 22234) {
                            showUpdateProductSheet(ProductSelection.products);
                            StockReportHelper.pendingActionCode = 0;
                        } else showUpdateProductSheet(products);
                    }
                    StockReportHelper.pickedItemLiveData.setValue("");
                }
            }
        });

        // Scanning inside the add or update sheet leads onResume to set code 44453, so this
        // observer treats the category result as a duplicate check. A match reports the existing
        // title, clears the code field and closes the sheet. Clearing the list in place means a
        // redelivery sees it as empty.
        ProductCategoryRepository.products.observe(getViewLifecycleOwner(), new Observer<ArrayList<ProductsReqItem>>() {
            @Override
            public void onChanged(ArrayList<ProductsReqItem> productsReqItems) {

                if (StockReportHelper.pendingActionCode == 44453) {
                    if (productsReqItems != null) {
                        if (productsReqItems.size() > 0) {
                            ToastUtils.showToast(getActivity(),
                                    "This product is already available as : " + productsReqItems.get(0).getTitle());
                            if (uniqueCodeEdt != null) {
                                uniqueCodeEdt.setText("");
                                BottomSheetHelper.dismissSheet(getActivity());
                            }
                            productsReqItems.clear();
                        }
                        // The code is reset for any non-null result, including an empty one, so
                        // the check runs once per scan.
                        StockReportHelper.pendingActionCode = 0;
                    }
                }
            }
        });

        binding.scanImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Code 990 tells onResume, when it runs after the Scanner closes, to look up the
                // scanned code and fill ProductSelection.
                StockReportHelper.pendingActionCode = 990;
                startActivity(new Intent(getActivity(), Scanner.class));
                StockReportHelper.applyFadeTransition(getActivity());
            }
        });

        // showProductDetails sets this back to -1 after handling a position. Redelivery of -1, or
        // the -1 it posts itself, fails its position >= 0 check and does nothing.
        StockReportHelper.detailsPositionLiveData.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer position) {
                Log.wtf("Hulk-" + getClass().getName() + "-" + StockReportHelper.getCurrentLineNumber(), "position : " + position);
                showProductDetails(products, position);
            }
        });

        return binding.getRoot();
    }

    // the details sheet a tapped row opens; ProductSelection opens it for a scanned or searched product
    public void showProductDetails(ArrayList<ProductsReqItem> products, int position) {

                // An empty list or a negative position, including the -1 reset value, makes the
                // call do nothing.
                if (products.size() > 0 && position >= 0) {
                    // These statics carry the chosen product to the update, delete, transaction
                    // and last-entry flows, which read them later instead of receiving arguments.
                    StockReportHelper.selectedProductId = products.get(position).getId();
                    StockReportHelper.openedProductId = products.get(position).getId();
                    StockReportHelper.selectedPosition = position;
                    StockReportHelper.defaultProductLabel = products.get(position).getTitle();
                    // The stock text is parsed as a double, so a non-numeric value throws
                    // NumberFormatException here before any sheet opens.
                    StockReportHelper.totalQuantity = Double.parseDouble(products.get(position).getStock());

                    // The warehouse load starts before the sheet is built, and the observer
                    // registered below fills the sheet in when the data arrives.
                    WarehouseDataRepository.loadWarehouseData(StockReportHelper.selectedProductId);

                    // With isFiltered set, a details sheet is shown here. Otherwise the product is
                    // handed back after a delay through selectionReturned, productId and
                    // backRequestLiveData.
                    if (StockReportHelper.isFiltered) {

                        BottomSheetHelper.showSheet(getContext(), R.layout.bottom_product_info, true);
                        View sheetView = BottomSheetHelper.sheetView;

                        RecyclerView warehouseRecycler = sheetView.findViewById(R.id.recycler);
                        LinearLayoutCompat warehouseLiner = sheetView.findViewById(R.id.warehouse_liner);
                        warehouseRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
                        // The adapter starts with whatever value the repository currently holds.
                        // The observer swaps in a new adapter once the load for this product
                        // delivers.
                        WarehouseDataAdapter warehouseAdapter = new WarehouseDataAdapter(WarehouseDataRepository.warehouseData.getValue());
                        warehouseRecycler.setAdapter(warehouseAdapter);

                        // The lifecycle owner is the hosting activity, so this observer stays
                        // registered after the sheet closes, and each call registers another one
                        // on the same LiveData.
                        WarehouseDataRepository.warehouseData.observe((LifecycleOwner) getContext(), new Observer<ArrayList<WarehousesDataReqItem>>() {
                            @Override
                            public void onChanged(ArrayList<WarehousesDataReqItem> warehousesDataReqItems) {
                                if (warehousesDataReqItems != null) {
                                    // A non-empty list shows the warehouse section and an empty
                                    // list hides it. A null value leaves the section as it is.
                                    if (warehousesDataReqItems.size() > 0) {
                                        WarehouseDataAdapter warehouseAdapter = new WarehouseDataAdapter(WarehouseDataRepository.warehouseData.getValue());
                                        warehouseRecycler.setAdapter(warehouseAdapter);
                                        warehouseLiner.setVisibility(View.VISIBLE);
                                    } else {
                                        warehouseLiner.setVisibility(View.GONE);
                                    }
                                }
                            }
                        });

                        sheetView.findViewById(R.id.last_entry_txt).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ProgressDialogHelper.showProgress(getActivity(), "loading..", true);
                                LastEntryRepository.loadLastEntry(StockReportHelper.selectedProductId);
                            }
                        });

                        sheetView.findViewById(R.id.close_img).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                BottomSheetHelper.dismissSheet(getContext());
                            }
                        });

                        sheetView.findViewById(R.id.edit_btn).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // 22234: Update Product then edits the product ProductSelection holds
                                StockReportHelper.pendingActionCode = products == ProductSelection.products ? 22234 : 0;
                                // "Update Product" is always offered, and "Delete Product" only
                                // when the stored role equals "admin" ignoring case. The choice
                                // comes back through pickedItemLiveData.
                                ArrayList<String> list = new ArrayList<>();
                                list.add("Update Product");
                                if (StockReportHelper.preferenceStore.getString("role").equalsIgnoreCase("admin"))
                                    list.add("Delete Product");

                                ListPickerDialog.showListDialog(getContext(), list,
                                        R.drawable.logo, "Select Option");
                            }
                        });

                        sheetView.findViewById(R.id.transactions_btn).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // Code 9004 keeps onResume's 2-second timer allowed to dismiss the
                                // progress dialog when this fragment resumes. productId is read
                                // from the list the sheet was opened from, at the stored position.
                                if (StockReportHelper.canManageTransactions) {
                                    StockReportHelper.pendingActionCode = 9004;
                                    StockReportHelper.selectionReturned = true;
                                    StockReportHelper.productId = products.get(StockReportHelper.selectedPosition).getId();
                                    StockReportHelper.detailsPositionLiveData.setValue(-1);
                                    BottomSheetHelper.dismissSheet(getContext());
                                    StockReportHelper.replaceFragmentWithBackStack(new NewTransactionFragment(), MainActivity.fragmentManager);
                                } else
                                    ToastUtils.showToast(getContext(), "No Access");
                            }
                        });
                        ((TextView) sheetView.findViewById(R.id.type_txt)).setText(products.get(position).getType() + "");
                        ((TextView) sheetView.findViewById(R.id.title_txt)).setText(products.get(position).getTitle() + "");
                        ((TextView) sheetView.findViewById(R.id.in_txt)).setText(String.format("%.2f", Double.parseDouble(products.get(position).getTotal_in())) + "");
                        ((TextView) sheetView.findViewById(R.id.out_txt)).setText(String.format("%.2f", Double.parseDouble(products.get(position).getTotal_out())) + "");
                        ((TextView) sheetView.findViewById(R.id.stock_txt)).setText(String.format("%.2f", Double.parseDouble(products.get(position).getStock())) + "");

                    } else {
                        // The no-argument Handler posts to the current thread's looper, which is
                        // the main thread here. After 500 ms the selected id is published and "ds"
                        // is posted to backRequestLiveData.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                StockReportHelper.selectionReturned = true;
                                StockReportHelper.productId = StockReportHelper.selectedProductId;
                                StockReportHelper.backRequestLiveData.setValue("ds");
                                StockReportHelper.detailsPositionLiveData.setValue(-1);
                            }
                        }, 500);
                    }

                    // Resetting right away means that a new observer, for example after the view
                    // is recreated, does not receive the same position and reopen the sheet.
                    StockReportHelper.detailsPositionLiveData.setValue(-1);
                }
    }


    @Override
    public void onResume() {
        // Flows that left for another screen set pendingActionCode beforehand; this method
        // finishes them according to that code.
        super.onResume();
        ///  For codes receiver:
        Log.wtf("Hulk-" + getClass().getName() + "-" + StockReportHelper.getCurrentLineNumber(), "Code " + StockReportHelper.pendingActionCode);
        StockReportHelper.isPickingProduct = false;


        // Only when no flow is pending, or for 9004, is the dialog closed here. Every other code
        // leaves closing it to its own observer.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (StockReportHelper.pendingActionCode == 0 || StockReportHelper.pendingActionCode == 9004) {
                    ProgressDialogHelper.dismissProgress(getActivity());
                }
            }
        }, 2000);


        // When isFiltered is set, the opened product is fetched again by id. A non-empty result
        // goes into ProductSelection and clears the code; a non-empty message also clears it.
        // Otherwise the opened id is handed back after 100 ms.
        if (StockReportHelper.pendingActionCode == 99803333) {
            if (StockReportHelper.isFiltered) {
                ProductUrlRepository.loadProductById(StockReportHelper.openedProductId);
                ProductUrlRepository.products.observe(getViewLifecycleOwner(), new Observer<ArrayList<ProductsReqItem>>() {
                    @Override
                    public void onChanged(ArrayList<ProductsReqItem> productsReqItems) {
                        if (productsReqItems != null) {
                            if (StockReportHelper.pendingActionCode == 99803333) {
                                if (productsReqItems.size() > 0) {
                                    StockReportHelper.isFiltered = true;
                                    StockReportHelper.pendingActionCode = 0;
                                    ProductSelection.setProducts(productsReqItems);
                                    // Setting the value to null makes a later redelivery fail the
                                    // null check and change nothing.
                                    ProductUrlRepository.products.setValue(null);
                                }
                            }
                        }
                    }
                });
                ProductUrlRepository.message.observe(getViewLifecycleOwner(), new Observer<String>() {
                    @Override
                    public void onChanged(String s) {
                        if (InputValidator.isNotEmpty(s)) {
                            Log.wtf("Hulk-" + getClass().getName() + "-" + StockReportHelper.getCurrentLineNumber(), s + "");
                            ProgressDialogHelper.dismissProgress(getActivity());
                            ProductUrlRepository.message.setValue("");
                            StockReportHelper.pendingActionCode = 0;
                        }
                    }
                });
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        StockReportHelper.pendingActionCode = 0;
                        ProgressDialogHelper.dismissProgress(getActivity());
                        StockReportHelper.selectionReturned = true;
                        StockReportHelper.productId = StockReportHelper.openedProductId;
                        StockReportHelper.backRequestLiveData.setValue("ds");
                        StockReportHelper.detailsPositionLiveData.setValue(-1);
                    }
                }, 100);
            }
        }

        // Code 44 comes from the scan icon in the add or update sheet. The code is cleared first,
        // so a missing scan value or a missing code field ends the flow.
        if (StockReportHelper.pendingActionCode == 44) {
            StockReportHelper.pendingActionCode = 0;
            if (InputValidator.isNotEmpty(StockReportHelper.scannedCodeLiveData.getValue())) {
                // Setting the same value again notifies the active observers of
                // scannedCodeLiveData a second time.
                StockReportHelper.scannedCodeLiveData.setValue(StockReportHelper.scannedCodeLiveData.getValue() + "");
                if (uniqueCodeEdt != null) {
                    uniqueCodeEdt.setText(StockReportHelper.scannedCodeLiveData.getValue() + "");
                    ProductCategoryRepository.loadProductsByCode(StockReportHelper.scannedCodeLiveData.getValue());
                    // 44453 is what the onCreateView observer of
                    // ProductCategoryRepository.products checks for, so its result is then handled
                    // as a duplicate check.
                    StockReportHelper.pendingActionCode = 44453;
                }
            }
        } else if (StockReportHelper.pendingActionCode == 990) {
            if (InputValidator.isNotEmpty(StockReportHelper.scannedCodeLiveData.getValue())) {
                // The old message is cleared before a new observer attaches, so a stale message is
                // not replayed and does not reset 990 too early.
                ProductCategoryRepository.message.setValue("");
                ProductCategoryRepository.loadProductsByCode(StockReportHelper.scannedCodeLiveData.getValue());

                ProductCategoryRepository.products.observe(getViewLifecycleOwner(), new Observer<ArrayList<ProductsReqItem>>() {
                    @Override
                    public void onChanged(ArrayList<ProductsReqItem> productsReqItems) {

                        if (productsReqItems != null) {
                            if (productsReqItems.size() > 0) {
                                // Products are published to ProductSelection only while code 990
                                // is still pending. A non-empty result clears the code; an empty
                                // result waits for the message observer to clear it.
                                if (StockReportHelper.pendingActionCode == 990) {
                                    StockReportHelper.isFiltered = true;
                                    ProductSelection.setProducts(productsReqItems);
                                }
                                StockReportHelper.pendingActionCode = 0;
                            }
                        }
                    }
                });
                ProductCategoryRepository.message.observe(getViewLifecycleOwner(), new Observer<String>() {
                    @Override
                    public void onChanged(String s) {
                        if (InputValidator.isNotEmpty(s)) {
                            if (StockReportHelper.pendingActionCode == 990) {
                                StockReportHelper.pendingActionCode = 0;
                            }
                            ProductCategoryRepository.message.setValue("");
                        }
                    }
                });
            }

        }
    }

    /**
     * The code field is kept in a field rather than a local so that onResume and the
     * duplicate-check observer can reach it after the Scanner returns.
     */
    private void showAddProductSheet() {
        BottomSheetHelper.showSheet(getActivity(), R.layout.bottom_add_product, true);
        View sheetView = BottomSheetHelper.sheetView;
        Spinner typeSpinner = sheetView.findViewById(R.id.type_spinner);
        Button createBtn = sheetView.findViewById(R.id.createBtn);
        uniqueCodeEdt = sheetView.findViewById(R.id.unique_code_edt);
        EditText titleEdt = sheetView.findViewById(R.id.title_edt);
        EditText stockEdt = sheetView.findViewById(R.id.stock_level_edt);
        ImageView scanImg = sheetView.findViewById(R.id.scan_img);

        scanImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StockReportHelper.pendingActionCode = 44;
                startActivity(new Intent(getActivity(), Scanner.class));
                StockReportHelper.applyFadeTransition(getActivity());
            }
        });

        // A new observer is added each time the sheet opens, and it only logs the non-empty values
        // it receives.
        StockReportHelper.scannedCodeLiveData.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {

                if (InputValidator.isNotEmpty(s)) {
                    Log.wtf("Hulk-" + getClass().getName() + "-" + StockReportHelper.getCurrentLineNumber(), "adding : " + s);
                }
            }
        });

        createBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String title = titleEdt.getText().toString();
                String stockLevel = stockEdt.getText().toString();
                String uniqueCode = uniqueCodeEdt.getText().toString();

                // An empty code is stored as "NA", the same placeholder the update sheet hides
                // when it pre-fills the field.
                if (!InputValidator.isNotEmpty(uniqueCode))
                    uniqueCode = "NA";

                // An empty stock field counts as 0, and text that is not a number throws
                // NumberFormatException. Example: title "Blue Pen", stock "12", empty code and
                // type "Pcs" give the values 'Blue+Pen', 'Pcs', '12.0', 'NA'.
                double stock = 0;
                if (InputValidator.isNotEmpty(stockLevel))
                    stock = Double.parseDouble(stockLevel);

                if (InputValidator.isNotEmpty(title)) {
                    StockReportHelper.postQueryAsync("INSERT INTO `Products` (`id`, `title`, `type`, `stock_level`, `unique_id`) " +
                            "VALUES (NULL, '" + URLEncoder.encode(title) + "', '" + typeSpinner.getSelectedItem().toString() + "', '" + stock + "', '" + escapeSql(uniqueCode) + "')", getContext());
                    // The progress dialog shown here is closed by the responseLiveData observer,
                    // which also reloads page 0.
                    ProgressDialogHelper.showProgress(getActivity(), "creating..", true);
                } else
                    ToastUtils.showToast(getContext(), "Please enter title");
            }
        });


    }

    /**
     * The list passed in must be the one selectedPosition was taken from: this fragment's list, or
     * ProductSelection.products when code 22234 was set.
     */
    private void showUpdateProductSheet(ArrayList<ProductsReqItem> products) {
        BottomSheetHelper.showSheet(getActivity(), R.layout.bottom_add_product, true);
        View sheetView = BottomSheetHelper.sheetView;
        Spinner typeSpinner = sheetView.findViewById(R.id.type_spinner);
        uniqueCodeEdt = sheetView.findViewById(R.id.unique_code_edt);
        Button createBtn = sheetView.findViewById(R.id.createBtn);
        EditText titleEdt = sheetView.findViewById(R.id.title_edt);
        EditText stockEdt = sheetView.findViewById(R.id.stock_level_edt);

        stockEdt.setText(products.get(StockReportHelper.selectedPosition).getStockLevel() + "");
        titleEdt.setText(products.get(StockReportHelper.selectedPosition).getTitle() + "");
        // A stored "NA" placeholder shows as an empty field. Unlike the add sheet, saving an empty
        // field writes an empty string, not "NA".
        if (InputValidator.isNotEmpty(products.get(StockReportHelper.selectedPosition).getUnique_id()) &&
                !products.get(StockReportHelper.selectedPosition).getUnique_id().equalsIgnoreCase("NA"))
            uniqueCodeEdt.setText(products.get(StockReportHelper.selectedPosition).getUnique_id() + "");

        // This mapping expects the spinner entries in the order Pcs, Pkt, Kgs, Rolls. Any other
        // type string leaves the spinner at its default entry.
        if (products.get(StockReportHelper.selectedPosition).getType().equalsIgnoreCase("Pkt"))
            typeSpinner.setSelection(1);
        else if (products.get(StockReportHelper.selectedPosition).getType().equalsIgnoreCase("Pcs"))
            typeSpinner.setSelection(0);
        else if (products.get(StockReportHelper.selectedPosition).getType().equalsIgnoreCase("Kgs"))
            typeSpinner.setSelection(2);
        else if (products.get(StockReportHelper.selectedPosition).getType().equalsIgnoreCase("Rolls"))
            typeSpinner.setSelection(3);

        ImageView scanImg = sheetView.findViewById(R.id.scan_img);

        scanImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StockReportHelper.pendingActionCode = 44;
                startActivity(new Intent(getActivity(), Scanner.class));
                StockReportHelper.applyFadeTransition(getActivity());
            }
        });

        // The update sheet reuses the add layout; only the button label and its click handler
        // differ.
        createBtn.setText("Update");

        createBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String title = titleEdt.getText().toString();
                String stockLevel = stockEdt.getText().toString();

                double stock = 0;
                if (InputValidator.isNotEmpty(stockLevel))
                    stock = Double.parseDouble(stockLevel);

                if (InputValidator.isNotEmpty(title)) {
                    // The update is sent through postCodeQueryAsync with the tag
                    // "updating_product" rather than through postQueryAsync, and it targets
                    // selectedProductId.
                    StockReportHelper.postCodeQueryAsync("UPDATE `Products` SET `title` = '" + URLEncoder.encode(title) + "'," +
                            "`type` = '" + typeSpinner.getSelectedItem().toString() + "',`unique_id` = '" + escapeSql(uniqueCodeEdt.getText().toString()) + "'," +
                            "`stock_level` = '" + stock + "' WHERE `Products`.`id` = " + StockReportHelper.selectedProductId, "updating_product");

                    ProgressDialogHelper.showProgress(getActivity(), "updating..", true);
                } else
                    ToastUtils.showToast(getContext(), "Please enter title");
            }
        });

    }

    /**
     * Each backslash is doubled and each single quote is doubled. Example: it's becomes it''s, and
     * a\b becomes a\\b.
     */
    private static String escapeSql(String value) {
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * The add button grows from scale 0 to 1 while turning through 360 degrees over 1000 ms, once.
     * It is called after each repository message.
     */
    private void animateAddButton() {
        ViewAnimator.animate(binding.addBtn)
                .scale(0f, 1f)
                .repeatCount(0)
                .rotation(360f)
                .duration(1000L)
                .start();
    }
}
