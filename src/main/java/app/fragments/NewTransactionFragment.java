/*
 * Records one stock transaction, either in or out, from a product, a warehouse, a date, a type, a
 * quantity and a remark. The product comes from the product list or from a scanned code looked up
 * in ProductCategoryRepository, and the warehouse comes from the warehouse list or from the last
 * one saved in preferences. Moving to a picker or to the scanner sets
 * StockReportHelper.pendingActionCode (9004, 7784 or 44) together with isRefreshing before
 * leaving, and onResume reads the chosen values back from StockReportHelper statics and resets the
 * code to 0. On submit the input is checked, an INSERT is posted through postQueryAsync with code
 * 447, and the responseLiveData observer then resets the form or shows the error.
 */
package app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.mt.classystockmanagementapp.AllActitvites.MainActivity;
import com.mt.classystockmanagementapp.AllActitvites.Scanner;
import com.mt.classystockmanagementapp.AllReqs.ProductsReqItem;
import com.mt.classystockmanagementapp.AllReqs.WarehousesDataReqItem;
import com.mt.classystockmanagementapp.R;

import app.repository.ProductCategoryRepository;
import app.repository.WarehouseDataRepository;
import app.stock.NotificationSender;
import app.stock.ProgressDialogHelper;
import app.stock.StockReportHelper;
import app.ui.binding.NewTransactionFragmentBinding;
import app.util.ColorHelper;
import app.util.DateUtils;
import app.util.DatePickers;
import app.util.InputValidator;
import app.util.JsonHelper;
import app.util.ToastUtils;

import java.util.ArrayList;

public class NewTransactionFragment extends Fragment {
    NewTransactionFragmentBinding binding;
    /**
     * An empty value means no product has been chosen yet, and submit refuses to continue.
     */
    String productId = "";
    /**
     * Filled from the "last_warehouse_id" preference on every onResume, so the warehouse used last
     * is kept across visits.
     */
    String warehouseId = "";

    // escapes a value for use inside a quoted SQL string literal
    private static String escapeSql(String value) {
        // For example, a'b\c becomes a''b\\c: each quote is doubled and each backslash is doubled.
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Returns true only if warehouseData has an entry whose warehouse id matches warehouseId
     * (ignoring case) and whose count is at least the entered quantity. An empty quantity or
     * missing data gives false. With quantity 5 and entries (w1, 3) and (w2, 8), w2 passes and w1
     * fails.
     */
    private boolean hasStockInWarehouse() {
        double quantity = 0;
        if (InputValidator.isNotEmpty(binding.quantityEdt.getText().toString())) {
            quantity = Double.parseDouble(binding.quantityEdt.getText().toString());
            if (WarehouseDataRepository.warehouseData.getValue() != null && WarehouseDataRepository.warehouseData.getValue().size() > 0) {
                for (int i = 0; i < WarehouseDataRepository.warehouseData.getValue().size(); i++) {
                    if (Double.parseDouble(WarehouseDataRepository.warehouseData.getValue().get(i).getCount()) >= quantity) {
                        if (warehouseId.equalsIgnoreCase(WarehouseDataRepository.warehouseData.getValue().get(i).getWarehouseId())) {
                            return true;
                        }

                    }

                }
            }
        }
        return false;
    }

    /**
     * Called after a successful submit. It clears the product, quantity, remark and type and
     * leaves the warehouse and the date as they were. It also resets pendingActionCode, so later
     * responses are ignored.
     */
    private void resetForm() {
        ProgressDialogHelper.dismissProgress(getActivity());
        StockReportHelper.pendingActionCode = 0;
        binding.selectProductTxt.setText("Select Product");
        binding.quantityEdt.setText("");
        binding.remarkEdt.setText("");
        productId = "";
        StockReportHelper.transactionType = "";
        setTransactionType("");
        StockReportHelper.isFiltered = true;
    }

    /**
     * Greys both labels and then highlights one. Any value other than "in" or "out" leaves
     * StockReportHelper.transactionType unchanged, which is why resetForm clears that field before
     * calling this.
     */
    private void setTransactionType(String type) {
        ColorHelper.applyColor(R.color.light_gray, binding.inTxt, getContext());
        ColorHelper.applyColor(R.color.light_gray, binding.outTxt, getContext());
        if (type.equalsIgnoreCase("in")) {
            StockReportHelper.transactionType = "in";
            ColorHelper.applyColor(R.color.Green_Apple, binding.inTxt, getContext());
        } else if (type.equalsIgnoreCase("out")) {
            StockReportHelper.transactionType = "out";
            ColorHelper.applyColor(R.color.Red, binding.outTxt, getContext());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // isRefreshing is set before a picker is opened, so on return the date, product label,
        // stock and type are refilled from StockReportHelper.
        if (StockReportHelper.isRefreshing) {
            binding.dateTxt.setText("" + StockReportHelper.pickedDateLiveData.getValue());
            binding.selectProductTxt.setText("" + StockReportHelper.defaultProductLabel);
            binding.levelingTxt.setText("Available Stock : " + String.format("%.2f", StockReportHelper.totalQuantity));
            productId = StockReportHelper.selectedProductId;
            setTransactionType(StockReportHelper.transactionType);
        }

        binding.selectWarehouseTxt.setText("" + StockReportHelper.preferenceStore.getString("last_warehouse_title"));
        warehouseId = StockReportHelper.preferenceStore.getString("last_warehouse_id");

        // The 7784 and 9004 results are acted on only while selectionReturned is set.
        if (StockReportHelper.selectionReturned) {
            // 7784: back from the warehouse list
            if (StockReportHelper.pendingActionCode == 7784) {
                // An empty label means nothing was chosen, so the stored warehouse is kept.
                if (InputValidator.isNotEmpty(StockReportHelper.defaultWarehouseLabel)) {
                    binding.selectWarehouseTxt.setText("" + StockReportHelper.defaultWarehouseLabel);
                    StockReportHelper.preferenceStore.putString("last_warehouse_title", StockReportHelper.defaultWarehouseLabel);
                    StockReportHelper.preferenceStore.putString("last_warehouse_id", StockReportHelper.selectedItemId);
                    warehouseId = StockReportHelper.selectedItemId;
                    // Warehouse stock is reloaded only if a product is already selected.
                    if (InputValidator.isNotEmpty(productId)) {
                        WarehouseDataRepository.loadWarehouseData(productId);
                    }
                }

                StockReportHelper.pendingActionCode = 0;
                // Returns early, so selectionReturned is left as it is and the scanner branch
                // below is skipped.
                return;
            } else if (StockReportHelper.pendingActionCode == 9004) {
                // 9004: back from the product list
                productId = StockReportHelper.productId;
                binding.selectProductTxt.setText("" + StockReportHelper.defaultProductLabel);
                binding.levelingTxt.setText("Available Stock : " + String.format("%.2f", StockReportHelper.totalQuantity));
                WarehouseDataRepository.loadWarehouseData(productId);
                StockReportHelper.pendingActionCode = 0;
            }
            StockReportHelper.selectionReturned = false;
        }

        // 44: back from the scanner
        if (StockReportHelper.pendingActionCode == 44) {
            // The lookup result arrives in the ProductCategoryRepository.products observer. The
            // code is reset whether or not a scan came back.
            if (InputValidator.isNotEmpty(StockReportHelper.scannedCodeLiveData.getValue())) {
                binding.scannTxt.setText("" + StockReportHelper.scannedCodeLiveData.getValue());
                ProductCategoryRepository.loadProductsByCode(StockReportHelper.scannedCodeLiveData.getValue());
            }
            StockReportHelper.pendingActionCode = 0;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = NewTransactionFragmentBinding.inflate(inflater, container, false);
        setHasOptionsMenu(true);

        TextView titleTxt = binding.getRoot().findViewById(R.id.title_head_txt);
        ImageView goBackImg = binding.getRoot().findViewById(R.id.go_back_img);
        StockReportHelper.bindTextWithClick(titleTxt, goBackImg, "New Transaction");


        // The value is set by MenuFragment's in and out buttons and is not cleared here, so later
        // visits preselect the same type.
        if (StockReportHelper.requestedTransactionType.equalsIgnoreCase("in")) {
            setTransactionType("in");
        } else if (StockReportHelper.requestedTransactionType.equalsIgnoreCase("out")) {
            setTransactionType("out");
        }

        // Back from the product or warehouse list, the date picked before stays.
        if (!StockReportHelper.isRefreshing) {
            binding.dateTxt.setText("" + DateUtils.getCurrentDate());
            // Publishes today's date so that a later restore in onResume reads the same value.
            StockReportHelper.pickedDateLiveData.setValue(binding.dateTxt.getText().toString());
        }
        binding.dateTxt.setOnClickListener(v -> {
            // The field changes only through the pickedDateLiveData observer below.
            DatePickers.showDatePicker(getActivity(), "dd/MM/yyyy", binding.dateTxt.getText().toString(), "dd/MM/yyyy");
        });

        StockReportHelper.pickedDateLiveData.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (InputValidator.isNotEmpty(s)) {
                    binding.dateTxt.setText("" + s);
                }
            }
        });

        binding.selectProductTxt.setOnClickListener(v -> {
            // isRefreshing makes onResume restore the form on return, 9004 marks the product pick,
            // and isFiltered is false, unlike the menu's route to the same list.
            StockReportHelper.detailsPositionLiveData.setValue(-1);
            StockReportHelper.isRefreshing = true;
            StockReportHelper.pendingActionCode = 9004;
            StockReportHelper.isFiltered = false;
            StockReportHelper.replaceFragmentWithBackStack(new ProductsFragment(), MainActivity.fragmentManager);
        });

        binding.inTxt.setOnClickListener(v -> {
            setTransactionType("in");
        });

        binding.outTxt.setOnClickListener(v -> {
            setTransactionType("out");
        });

        binding.selectWarehouseTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the product pick, with 7784 to mark the warehouse pick.
                StockReportHelper.isRefreshing = true;
                StockReportHelper.isFiltered = false;
                StockReportHelper.pendingActionCode = 7784;
                StockReportHelper.replaceFragmentWithBackStack(new WarehousesFragment(), MainActivity.fragmentManager);
            }
        });

        // responseLiveData is shared, so only a response that arrives while the code is 447 (set
        // by submit) is handled here.
        StockReportHelper.responseLiveData.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // 447: the answer to the submitted entry
                if (StockReportHelper.pendingActionCode == 447) {
                    // Anything but the success answer means the entry was not sent; the form stays.
                    if (!StockReportHelper.QUERY_POSTED.equals(s)) {
                        ProgressDialogHelper.dismissProgress(getActivity());
                        StockReportHelper.pendingActionCode = 0;
                        ToastUtils.showToast(getActivity(), s);
                        return;
                    }
                    // resetForm also clears pendingActionCode, so a repeated response is ignored.
                    ToastUtils.showToast(getActivity(), "Entry added");
                    resetForm();
                }
            }
        });

        binding.scannTxt.setOnClickListener(v -> {
            // The code is set before the scanner starts so that onResume looks up the scanned code
            // on return.
            StockReportHelper.pendingActionCode = 44;
            startActivity(new Intent(getActivity(), Scanner.class));
            StockReportHelper.applyFadeTransition(getActivity());
        });

        binding.submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order: product, quantity, type, then warehouse. The first failure
                // shows a toast and stops the submit.
                String remark = binding.remarkEdt.getText().toString();
                String qnt = binding.quantityEdt.getText().toString();

                if (!InputValidator.isNotEmpty(productId)) {
                    ToastUtils.showToast(getActivity(), "Please select product");
                    return;
                }

                if (!InputValidator.isNotEmpty(qnt)) {
                    ToastUtils.showToast(getActivity(), "Please enter quantity");
                    return;
                }
                if (!InputValidator.isNotEmpty(StockReportHelper.transactionType)) {
                    ToastUtils.showToast(getActivity(), "Please select Type");
                    return;
                }
                if (!InputValidator.isNotEmpty(warehouseId)) {
                    ToastUtils.showToast(getActivity(), "Please select Warehouse again");
                    return;
                }

                double quantity = Double.parseDouble(binding.quantityEdt.getText().toString());

                // Only "out" entries are checked against stock. With totalQuantity 10, a quantity
                // of 12 fails the first check; a quantity of 6 in a warehouse holding 4 fails the
                // second.
                if (StockReportHelper.transactionType.equalsIgnoreCase("out")) {
                    if (quantity > StockReportHelper.totalQuantity) {
                        ToastUtils.showToast(getActivity(), "No enough stock available");
                        return;
                    }
                    if (!hasStockInWarehouse()) {
                        ToastUtils.showToast(getActivity(), "No enough stock available in this warehouse");
                        return;
                    }
                }


                ProgressDialogHelper.showProgress(getActivity(), "submitting..", true);
                // Set before posting so that the response observer recognises the answer.
                StockReportHelper.pendingActionCode = 447;
                // The id is sent as NULL. Each other value is escaped and quoted, the date is sent
                // as shown in the field (dd/MM/yyyy), and login_id comes from the stored "userid".
                StockReportHelper.postQueryAsync("INSERT INTO `Transactions` (`id`, `product_id`, `type`, `qnt`, `date`, `remark`, `login_id`, `warehouse_id`) VALUES (NULL, '" + escapeSql(productId) + "', '" + escapeSql(StockReportHelper.transactionType) + "', '" + escapeSql(qnt) + "', '" + escapeSql(binding.dateTxt.getText().toString()) + "', '" + escapeSql(remark) + "', '" + escapeSql(StockReportHelper.preferenceStore.getString("userid")) + "', '" + escapeSql(warehouseId) + "')", getActivity());
                // Sent to the "admin" topic right after the insert is queued, without waiting for
                // the response.
                NotificationSender.sendTopicNotification("admin", "New Inward entry", qnt + " - " + StockReportHelper.defaultProductLabel + " " + StockReportHelper.transactionType + " by " + StockReportHelper.preferenceStore.getString("email"), getActivity(), "TransactionFragment");
            }
        });
        // Takes the first matching product as the selection and loads its per-warehouse stock.
        ProductCategoryRepository.products.observe(getViewLifecycleOwner(), new Observer<ArrayList<ProductsReqItem>>() {
            @Override
            public void onChanged(ArrayList<ProductsReqItem> products) {
                if (products != null) {
                    if (products.size() > 0) {
                        productId = products.get(0).getId();
                        StockReportHelper.selectedProductId = productId;
                        // This total is what the "out" check and the Available Stock label use.
                        StockReportHelper.totalQuantity = Double.parseDouble(products.get(0).getStock());
                        StockReportHelper.defaultProductLabel = products.get(0).getTitle();
                        binding.selectProductTxt.setText("" + StockReportHelper.defaultProductLabel);
                        binding.levelingTxt.setText("Available Stock : " + String.format("%.2f", StockReportHelper.totalQuantity));
                        WarehouseDataRepository.loadWarehouseData(productId);

                        // The list is emptied in place without setValue, so observers are not
                        // notified again. A later redelivery sees an empty list and resets the
                        // scan label.
                        ProductCategoryRepository.products.getValue().clear();
                    } else {
                        binding.scannTxt.setText("Scan");
                    }
                }
            }
        });
        // Only logs the data; hasStockInWarehouse reads the current value directly at submit time.
        WarehouseDataRepository.warehouseData.observe(getViewLifecycleOwner(), new Observer<ArrayList<WarehousesDataReqItem>>() {
            @Override
            public void onChanged(ArrayList<WarehousesDataReqItem> items) {
                if (items != null && items.size() > 0) {
                    Log.wtf("Hulk-" + getClass().getName() + "-" + StockReportHelper.getCurrentLineNumber(), "" + JsonHelper.toJson(items));
                }
            }
        });
        ProductCategoryRepository.message.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String message) {
                // A non-empty message means the scanned-code lookup found nothing. Resetting it to
                // empty makes it handled once.
                if (InputValidator.isNotEmpty(message)) {
                    ToastUtils.showToast(getActivity(), "No such product exist");
                    binding.scannTxt.setText("Scan");
                    ProductCategoryRepository.message.setValue("");
                }
            }
        });

        return binding.getRoot();
    }
}
