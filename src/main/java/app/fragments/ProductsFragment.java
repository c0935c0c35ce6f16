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
import app.utils.BottomSheetHelper;
import app.utils.FileOpener;
import app.utils.InputValidator;
import app.utils.ListPickerDialog;
import app.utils.PermissionUtils;
import app.utils.ToastUtils;

import java.net.URLEncoder;
import java.util.ArrayList;

public class ProductsFragment extends Fragment {

    ProductsFragmentBinding binding;
    OnHoldProductAdapter adapter;
    EditText uniqueCodeEdt;
    public static ArrayList<ProductsReqItem> products;
    RecyclerView recyclerView;
    boolean cameraPermissionAsked = false;
    int currentPage = 0;
    int lastPageSize = 0;
    boolean loadingMore = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ProductsFragmentBinding.inflate(inflater, container, false);

        StockReportHelper.setHeader(binding.getRoot().findViewById(R.id.title_head_txt),
                binding.getRoot().findViewById(R.id.go_back_img), "Products");

        if (!cameraPermissionAsked) {
            if (!PermissionUtils.hasPermissions(i())) {
                PermissionUtils.requestPermissions(i(),
                        new String[]{android.Manifest.permission.CAMERA});
            }
            cameraPermissionAsked = true;
        }

        binding.progressBar.setVisibility(View.GONE);
        binding.loadMoreBtn.setVisibility(View.GONE);

        recyclerView = binding.recycler;
        if (products == null)
            products = new ArrayList<>();

        GridLayoutManager mgr = new GridLayoutManager(p(), 1);
        recyclerView.setLayoutManager(mgr);
        adapter = new OnHoldProductAdapter(products);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(false);

        binding.recycler.k(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A full page of 30 means more items may follow
                if (!recyclerView.canScrollVertically(1) && newState == 0) {
                    if (lastPageSize == 30 && !loadingMore) {
                        loadingMore = true;
                        binding.progressBar.setVisibility(View.VISIBLE);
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
                currentPage = currentPage + 1;
                ProductByIdRepository.fetch(currentPage);

            }
        });

        if (ProductByIdRepository.data.e() == null) {
            ProgressDialogHelper.show(i(), "loading", true);
            binding.swipeRefresh.setRefreshing(true);
            ProductByIdRepository.fetch(currentPage);
        }

        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 0;
                ProductByIdRepository.fetch(currentPage);
            }
        });


        ProductByIdRepository.data.f(U(),
                new Observer<ArrayList<ProductsReqItem>>() {
                    @Override
                    public void onChanged(ArrayList<ProductsReqItem> productsReqItem) {
                        if (productsReqItem != null) {

                            if (currentPage == 0)
                                products.clear();
                            lastPageSize = productsReqItem.size();

                            products.addAll(productsReqItem);
                            adapter.h();
                            binding.swipeRefresh.setRefreshing(false);
                            binding.progressBar.setVisibility(View.GONE);
                            Log.wtf("Hulk-" + getClass().getName() + "-" + StockReportHelper.getCurrentLineNumber(), products.size() + "");
                            loadingMore = false;
                            ProgressDialogHelper.dismiss(i());
                        }
                    }
                });

        binding.searchImg.setVisibility(View.GONE);

        binding.searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StockReportHelper.replaceFragment(new ProductSearchFragment(), MainActivity.fragmentManager);
            }
        });

        ProductByIdRepository.error.f(U(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (InputValidator.isNotEmpty(s)) {
                    binding.progressBar.setVisibility(View.GONE);
                    products.clear();
                    adapter.h();
                    binding.swipeRefresh.setRefreshing(false);

                    spinRefreshIcon();
                    ProgressDialogHelper.dismiss(i());
                    ToastUtils.show(i(), s);
                    ProductByIdRepository.error.k("");
                }
            }
        });


        binding.addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StockReportHelper.canAddProduct)
                    showAddProductSheet();
                else
                    ToastUtils.show(p(), "No Access");
            }
        });

        StockReportHelper.queryResult.f(U(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (InputValidator.isNotEmpty(s)) {
                    if (BottomSheetHelper.sheetView != null)
                        BottomSheetHelper.dismiss(i());
                    ProgressDialogHelper.dismiss(i());
                    ProductByIdRepository.fetch(currentPage);
                    StockReportHelper.queryResult.k("");
                }
            }
        });

        StockReportHelper.selectedOption.f(U(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (InputValidator.isNotEmpty(StockReportHelper.selectedOption.e())) {
                    if (s.equalsIgnoreCase("Delete Product")) {
                        BottomSheetHelper.dismiss(i());
                        ProgressDialogHelper.show(i(), "processing..", true);
                        StockReportHelper.executeQuery("DELETE FROM `Products` WHERE `Products`.`id` =" + StockReportHelper.selectedProductId, i());
                    } else if (s.equalsIgnoreCase("Update Product")) {
                        BottomSheetHelper.dismiss(i());
                        if (StockReportHelper.actionCode == 22234) {
                            showUpdateProductSheet(ProductSelection.products);
                            StockReportHelper.actionCode = 0;
                        } else showUpdateProductSheet(products);
                    }
                    StockReportHelper.selectedOption.k("");
                }
            }
        });

        ProductCategoryRepository.data.f(U(), new Observer<ArrayList<ProductsReqItem>>() {
            @Override
            public void onChanged(ArrayList<ProductsReqItem> productsReqItems) {

                if (StockReportHelper.actionCode == 44453) {
                    if (productsReqItems != null) {
                        if (productsReqItems.size() > 0) {
                            ToastUtils.show(i(),
                                    "This product is already available as : " + productsReqItems.get(0).getTitle());
                            if (uniqueCodeEdt != null) {
                                uniqueCodeEdt.setText("");
                                BottomSheetHelper.dismiss(i());
                            }
                            productsReqItems.clear();
                        }
                        StockReportHelper.actionCode = 0;
                    }
                }
            }
        });

        binding.scanImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StockReportHelper.actionCode = 990;
                H1(new Intent(i(), Scanner.class));
                StockReportHelper.animateTransition(i());
            }
        });

        StockReportHelper.selectedPosition.f(U(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer position) {
                Log.wtf("Hulk-" + getClass().getName() + "-" + StockReportHelper.getCurrentLineNumber(), "position : " + position);

                if (products.size() > 0 && position >= 0) {
                    StockReportHelper.selectedProductId = products.get(position).getId();
                    StockReportHelper.lastProductId = products.get(position).getId();
                    StockReportHelper.selectedIndex = position;
                    StockReportHelper.selectedProductTitle = products.get(position).getTitle();
                    StockReportHelper.selectedProductStock = Double.parseDouble(products.get(position).getStock());

                    WarehouseDataRepository.fetch(StockReportHelper.selectedProductId);

                    if (StockReportHelper.showDetails) {

                        BottomSheetHelper.show(p(), R.layout.bottom_product_info, true);
                        View sheetView = BottomSheetHelper.sheetView;

                        RecyclerView warehouseRecycler = sheetView.findViewById(R.id.recycler);
                        LinearLayoutCompat warehouseLiner = sheetView.findViewById(R.id.warehouse_liner);
                        warehouseRecycler.setLayoutManager(new LinearLayoutManager(p()));
                        WarehouseDataAdapter adapter = new WarehouseDataAdapter(WarehouseDataRepository.data.e());
                        warehouseRecycler.setAdapter(adapter);

                        WarehouseDataRepository.data.f((LifecycleOwner) p(), new Observer<ArrayList<WarehousesDataReqItem>>() {
                            @Override
                            public void onChanged(ArrayList<WarehousesDataReqItem> warehousesDataReqItems) {
                                if (warehousesDataReqItems != null) {
                                    if (warehousesDataReqItems.size() > 0) {
                                        WarehouseDataAdapter adapter = new WarehouseDataAdapter(WarehouseDataRepository.data.e());
                                        warehouseRecycler.setAdapter(adapter);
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
                                FileOpener.showLoading(i(), "loading..", true);
                                LastEntryRepository.fetch(StockReportHelper.selectedProductId);
                            }
                        });

                        sheetView.findViewById(R.id.close_img).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                BottomSheetHelper.dismiss(p());
                            }
                        });

                        sheetView.findViewById(R.id.edit_btn).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ArrayList<String> list = new ArrayList<>();
                                list.add("Update Product");
                                if (StockReportHelper.prefs.getString("role").equalsIgnoreCase("admin"))
                                    list.add("Delete Product");

                                ListPickerDialog.show(p(), list,
                                        R.drawable.logo, "Select Option");
                            }
                        });

                        sheetView.findViewById(R.id.transactions_btn).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                if (StockReportHelper.canViewTransactions) {
                                    StockReportHelper.actionCode = 9004;
                                    StockReportHelper.filterByProduct = true;
                                    StockReportHelper.filterProductId = products.get(StockReportHelper.selectedIndex).getId();
                                    StockReportHelper.selectedPosition.k(-1);
                                    BottomSheetHelper.dismiss(p());
                                    StockReportHelper.replaceFragment(new NewTransactionFragment(), MainActivity.fragmentManager);
                                } else
                                    ToastUtils.show(p(), "No Access");
                            }
                        });
                        ((TextView) sheetView.findViewById(R.id.type_txt)).setText(products.get(position).getType() + "");
                        ((TextView) sheetView.findViewById(R.id.title_txt)).setText(products.get(position).getTitle() + "");
                        ((TextView) sheetView.findViewById(R.id.in_txt)).setText(String.format("%.2f", Double.parseDouble(products.get(position).getTotal_in())) + "");
                        ((TextView) sheetView.findViewById(R.id.out_txt)).setText(String.format("%.2f", Double.parseDouble(products.get(position).getTotal_out())) + "");
                        ((TextView) sheetView.findViewById(R.id.stock_txt)).setText(String.format("%.2f", Double.parseDouble(products.get(position).getStock())) + "");

                    } else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                StockReportHelper.filterByProduct = true;
                                StockReportHelper.filterProductId = StockReportHelper.selectedProductId;
                                StockReportHelper.navigationEvent.k("ds");
                                StockReportHelper.selectedPosition.k(-1);
                            }
                        }, 500);
                    }

                    StockReportHelper.selectedPosition.k(-1);
                }
            }
        });

        return binding.getRoot();
    }


    @Override
    public void L0() {
        super.L0();
        ///  For codes receiver:
        Log.wtf("Hulk-" + getClass().getName() + "-" + StockReportHelper.getCurrentLineNumber(), "Code " + StockReportHelper.actionCode);
        StockReportHelper.isPaused = false;


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (StockReportHelper.actionCode == 0 || StockReportHelper.actionCode == 9004) {
                    ProgressDialogHelper.dismiss(i());
                }
            }
        }, 2000);


        if (StockReportHelper.actionCode == 99803333) {
            if (StockReportHelper.showDetails) {
                ProductUrlRepository.fetch(StockReportHelper.lastProductId);
                ProductUrlRepository.data.f(U(), new Observer<ArrayList<ProductsReqItem>>() {
                    @Override
                    public void onChanged(ArrayList<ProductsReqItem> productsReqItems) {
                        if (productsReqItems != null) {
                            if (StockReportHelper.actionCode == 99803333) {
                                if (productsReqItems.size() > 0) {
                                    StockReportHelper.showDetails = true;
                                    StockReportHelper.actionCode = 0;
                                    ProductSelection.setProducts(productsReqItems);
                                    ProductUrlRepository.data.k(null);
                                }
                            }
                        }
                    }
                });
                ProductUrlRepository.error.f(U(), new Observer<String>() {
                    @Override
                    public void onChanged(String s) {
                        if (InputValidator.isNotEmpty(s)) {
                            Log.wtf("Hulk-" + getClass().getName() + "-" + StockReportHelper.getCurrentLineNumber(), s + "");
                            ProgressDialogHelper.dismiss(i());
                            ProductUrlRepository.error.k("");
                            StockReportHelper.actionCode = 0;
                        }
                    }
                });
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        StockReportHelper.actionCode = 0;
                        ProgressDialogHelper.dismiss(i());
                        StockReportHelper.filterByProduct = true;
                        StockReportHelper.filterProductId = StockReportHelper.lastProductId;
                        StockReportHelper.navigationEvent.k("ds");
                        StockReportHelper.selectedPosition.k(-1);
                    }
                }, 100);
            }
        }

        if (StockReportHelper.actionCode == 44) {
            if (InputValidator.isNotEmpty(StockReportHelper.scannedCode.e())) {
                StockReportHelper.scannedCode.k((String) StockReportHelper.scannedCode.e() + "");
                if (uniqueCodeEdt != null) {
                    uniqueCodeEdt.setText((String) StockReportHelper.scannedCode.e() + "");
                    StockReportHelper.actionCode = 44453;
                    ProductCategoryRepository.fetch((String) StockReportHelper.scannedCode.e());
                }
            }
            StockReportHelper.actionCode = 0;
        } else if (StockReportHelper.actionCode == 990) {
            if (InputValidator.isNotEmpty(StockReportHelper.scannedCode.e())) {
                ProductCategoryRepository.fetch((String) StockReportHelper.scannedCode.e());

                ProductCategoryRepository.data.f(U(), new Observer<ArrayList<ProductsReqItem>>() {
                    @Override
                    public void onChanged(ArrayList<ProductsReqItem> productsReqItems) {

                        if (productsReqItems != null) {
                            if (productsReqItems.size() > 0) {
                                if (StockReportHelper.actionCode == 990) {
                                    StockReportHelper.showDetails = true;
                                    ProductSelection.setProducts(productsReqItems);
                                }
                                StockReportHelper.actionCode = 0;
                            }
                        }
                    }
                });
                ProductCategoryRepository.error.f(U(), new Observer<String>() {
                    @Override
                    public void onChanged(String s) {
                        if (StockReportHelper.actionCode == 990) {
                            StockReportHelper.actionCode = 0;
                        }
                    }
                });
            }

        }
    }

    private void showAddProductSheet() {
        BottomSheetHelper.open(i(), R.layout.bottom_add_product, true);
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
                StockReportHelper.actionCode = 44;
                H1(new Intent(i(), Scanner.class));
                StockReportHelper.animateTransition(i());
            }
        });

        StockReportHelper.scannedCode.f(U(), new Observer<String>() {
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
                String stock_level = stockEdt.getText().toString();
                String uniqueCode = uniqueCodeEdt.getText().toString();

                if (!InputValidator.isNotEmpty(uniqueCode))
                    uniqueCode = "NA";

                double stock = 0;
                if (InputValidator.isNotEmpty(stock_level))
                    stock = Double.parseDouble(stock_level);

                if (InputValidator.isNotEmpty(title)) {
                    StockReportHelper.executeQuery("INSERT INTO `Products` (`id`, `title`, `type`, `stock_level`, `unique_id`) " +
                            "VALUES (NULL, '" + URLEncoder.encode(title) + "', '" + typeSpinner.getSelectedItem().toString() + "', '" + stock + "', '" + sqlLiteral(uniqueCode) + "')", p());
                    ProgressDialogHelper.show(i(), "creating..", true);
                } else
                    ToastUtils.show(p(), "Please enter title");
            }
        });


    }

    private void showUpdateProductSheet(ArrayList<ProductsReqItem> products) {
        BottomSheetHelper.open(i(), R.layout.bottom_add_product, true);
        View sheetView = BottomSheetHelper.sheetView;
        Spinner typeSpinner = sheetView.findViewById(R.id.type_spinner);
        uniqueCodeEdt = sheetView.findViewById(R.id.unique_code_edt);
        Button createBtn = sheetView.findViewById(R.id.createBtn);
        EditText titleEdt = sheetView.findViewById(R.id.title_edt);
        EditText stockEdt = sheetView.findViewById(R.id.stock_level_edt);

        stockEdt.setText(products.get(StockReportHelper.selectedIndex).getStockLevel() + "");
        titleEdt.setText(products.get(StockReportHelper.selectedIndex).getTitle() + "");
        if (InputValidator.isNotEmpty(products.get(StockReportHelper.selectedIndex).getUnique_id()) &&
                !products.get(StockReportHelper.selectedIndex).getUnique_id().equalsIgnoreCase("NA"))
            uniqueCodeEdt.setText(products.get(StockReportHelper.selectedIndex).getUnique_id() + "");

        if (products.get(StockReportHelper.selectedIndex).getType().equalsIgnoreCase("Pkt"))
            typeSpinner.setSelection(1);
        else if (products.get(StockReportHelper.selectedIndex).getType().equalsIgnoreCase("Pcs"))
            typeSpinner.setSelection(0);
        else if (products.get(StockReportHelper.selectedIndex).getType().equalsIgnoreCase("Kgs"))
            typeSpinner.setSelection(2);
        else if (products.get(StockReportHelper.selectedIndex).getType().equalsIgnoreCase("Rolls"))
            typeSpinner.setSelection(3);

        ImageView scanImg = sheetView.findViewById(R.id.scan_img);

        scanImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StockReportHelper.actionCode = 44;
                H1(new Intent(i(), Scanner.class));
                StockReportHelper.animateTransition(i());
            }
        });

        createBtn.setText("Update");

        createBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String title = titleEdt.getText().toString();
                String stock_level = stockEdt.getText().toString();

                double stock = 0;
                if (InputValidator.isNotEmpty(stock_level))
                    stock = Double.parseDouble(stock_level);

                if (InputValidator.isNotEmpty(title)) {
                    StockReportHelper.executeUpdate("UPDATE `Products` SET `title` = '" + URLEncoder.encode(title) + "'," +
                            "`type` = '" + typeSpinner.getSelectedItem().toString() + "',`unique_id` = '" + sqlLiteral(uniqueCodeEdt.getText().toString()) + "'," +
                            "`stock_level` = '" + stock + "' WHERE `Products`.`id` = " + StockReportHelper.selectedProductId, "updating_product");

                    ProgressDialogHelper.show(i(), "updating..", true);
                } else
                    ToastUtils.show(p(), "Please enter title");
            }
        });

    }

    private static String sqlLiteral(String value) {
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    private void spinRefreshIcon() {
        k2.d_2.h(binding.addBtn)
                .j(0f, 1f)
                .h(0)
                .i(360f)
                .b(1000L)
                .m();
    }
}
