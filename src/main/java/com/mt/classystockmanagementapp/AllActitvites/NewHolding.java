/*
 * Creates a holding: the user picks a product, a customer and a warehouse on separate screens,
 * enters a quantity, and the holding is sent through UserUpdateRepository.addHolding. Choices come
 * back through public static fields on ProductsSearchActivity, Customers and WarehouseSelection,
 * each with a flag that onResume reads and resets, so each choice is copied into the form once.
 * Submission checks that every value is present and that the quantity does not exceed stock. The
 * repository's statusResult reports the outcome as a toast and clears the form on success.
 */
package com.mt.classystockmanagementapp.AllActitvites;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.mt.classystockmanagementapp.AllReqs.StatusMessageResponse;
import com.mt.classystockmanagementapp.R;

import app.repository.UserUpdateRepository;

import app.stock.StockReportHelper;

import app.stock.ProgressDialogHelper;
import app.util.InputValidator;
import app.util.KeyboardHelper;
import app.util.PinSecurityHelper;
import app.util.ToastUtils;

public class NewHolding extends AppCompatActivity {
    /*
     * Check product selected, then customer selected,
     * then warehouse selected, then qnt entered,
     * check qnt<=available quantity,
     * then add
     * */
    TextView availableStockText, selectProductText, customerNameText, selectWarehouseText;
    EditText quantityEdit;
    Button addHoldingButton;
    /**
     * Holds this activity for the listeners and the observer, which use it for toasts, dialogs,
     * intents and the keyboard.
     */
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_holding);
        PinSecurityHelper.apply(this);
        StockReportHelper.bindTextAndFinish(this, "Holding", findViewById(R.id.go_back_img), findViewById(R.id.title_head_txt));
        context = NewHolding.this;
        // Product and customer choices left from an earlier visit are cleared. The warehouse
        // choice in WarehouseSelection is left as it is, so a warehouse picked before still
        // counts.
        ProductsSearchActivity.selectedProduct = null;
        Customers.selectedCustomer = null;
        bindViews();
        setClickListeners();
        // The observer is tied to this activity's lifecycle, so results arrive only while the
        // screen is at least started.
        observeHoldingResult();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after each picker screen closes, which is when its choice is copied into
        // the form.
        refreshSelections();
    }

    private void observeHoldingResult() {
        UserUpdateRepository.statusResult.observe(this, new Observer<StatusMessageResponse>() {

            @Override
            public void onChanged(StatusMessageResponse statusMessageResponse) {
                if (statusMessageResponse != null) {
                    // Any non-null result closes the "holding.." dialog opened in submitHolding
                    // before the toast is shown.
                    ProgressDialogHelper.dismissProgress(context);
                    if (statusMessageResponse.isStatus()) {
                        ToastUtils.showCustomToast(context, "Success", "" + statusMessageResponse.getMessage(), ToastUtils.successToastLayout, ToastUtils.toastDuration);
                        resetForm();
                    } else {
                        ToastUtils.showCustomToast(context, "Failed", "" + statusMessageResponse.getMessage(), ToastUtils.errorToastLayout, ToastUtils.toastDuration);
                    }
                    // handled here, so the answer is not shown a second time
                    UserUpdateRepository.statusResult.setValue(null);

                }
            }
        });
    }

    private void resetForm() {
        selectProductText.setText("");
        customerNameText.setText("");
        // The warehouse text and choice are not reset, so the next holding uses the same warehouse
        // unless another is picked.
        availableStockText.setText("##");
        quantityEdit.setText("");
        ProductsSearchActivity.selectedProduct = null;
        Customers.selectedCustomer = null;
        KeyboardHelper.hideKeyboard(context);
    }

    private void setClickListeners() {
        customerNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // openHoldingsOnTap is cleared before Customers opens, so that screen sees the value
                // false.
                Customers.openHoldingsOnTap = false;
                startActivity(new Intent(context, Customers.class));
                StockReportHelper.applyFadeTransition(context);
            }
        });
        selectProductText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, ProductsSearchActivity.class));
                StockReportHelper.applyFadeTransition(context);
            }
        });
        selectWarehouseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, WarehouseSelection.class));
                StockReportHelper.applyFadeTransition(context);
            }
        });
        addHoldingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitHolding();

            }
        });
    }

    private void bindViews() {
        availableStockText = findViewById(R.id.available_stock_txt);
        quantityEdit = findViewById(R.id.quantity_edt);
        addHoldingButton = findViewById(R.id.add_holding_btn);
        customerNameText = findViewById(R.id.customer_name_txt);
        selectProductText = findViewById(R.id.select_product_txt);
        selectWarehouseText = findViewById(R.id.select_warehouse_txt);
    }

    /**
     * Each flag is reset before it is used, so one pick updates the form once. The customer name
     * is set only when selectedCustomer is non-null.
     */
    private void refreshSelections() {
        if (Customers.customerPicked) {
            Customers.customerPicked = false;
            if (Customers.selectedCustomer != null) {
                customerNameText.setText(Customers.selectedCustomer.getName() + "");
            }
        }
        if (ProductsSearchActivity.productSelected) {
            ProductsSearchActivity.productSelected = false;
            selectProductText.setText(ProductsSearchActivity.selectedProduct.getTitle() + "");
            // The stock string is parsed and shown with two decimals, so "12.5" shows "12.50".
            availableStockText.setText(String.format("%.2f", Double.parseDouble(ProductsSearchActivity.selectedProduct.getStock())));
        }
        if (WarehouseSelection.warehouseSelected) {
            WarehouseSelection.warehouseSelected = false;
            selectWarehouseText.setText(WarehouseSelection.selectedWarehouse.getTitle() + "");
        }
    }

    private void submitHolding() {
        // An empty string stands for "not chosen", which validateOrToast rejects with its message.
        // stock stays 0 when no product is picked.
        String warehouseId = "", productId = "", customerId = "", quantity, customerName = "", addedBy;
        double stock = 0;
        if (ProductsSearchActivity.selectedProduct != null) {
            productId = ProductsSearchActivity.selectedProduct.getId();
            stock = Double.parseDouble(ProductsSearchActivity.selectedProduct.getStock());
        }
        if (Customers.selectedCustomer != null) {
            customerId = Customers.selectedCustomer.getId();
            customerName = Customers.selectedCustomer.getName();
        }
        if (WarehouseSelection.selectedWarehouse != null) {
            warehouseId = WarehouseSelection.selectedWarehouse.getId();

        }
        quantity = quantityEdit.getText().toString().trim();
        // The name stored by MainActivity's login observer is used, so a stored name X gives
        // "added by X".
        addedBy = "added by " + StockReportHelper.preferenceStore.getString("name");

        // && stops at the first failing check, so only one toast appears, for the first missing
        // value in the order product, customer, warehouse, quantity.
        if (InputValidator.validateOrToast(productId, context, "please select product") &&
                InputValidator.validateOrToast(customerId, context, "please select customer") &&
                InputValidator.validateOrToast(warehouseId, context, "please select warehouse") &&
                InputValidator.validateOrToast(quantity, context, "please enter qnt")) {
            // Equal amounts pass: with a stock of 10, a quantity of 10 is sent, while 10.5 gets
            // "Not enough stock".
            if (stock >= Double.parseDouble(quantity)) {
                ProgressDialogHelper.showProgress(context, "holding..", true);
                UserUpdateRepository.addHolding(productId, customerId, quantity, warehouseId, addedBy, customerName);
            } else {
                ToastUtils.showToast(context, "Not enough stock");
            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The fade is applied after super.onBackPressed finishes this activity, the same
        // transition used when the pickers open.
        StockReportHelper.applyFadeTransition(this);
    }
}
