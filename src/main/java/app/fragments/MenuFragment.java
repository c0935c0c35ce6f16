/*
 * Builds the app's main menu, where each button either opens another fragment through
 * StockReportHelper.replaceFragmentWithBackStack on MainActivity.fragmentManager or starts an
 * activity. Access is gated in two ways: most screens check the permission flags held on
 * StockReportHelper (canManageProducts, canManageLogins, canManageTransactions), while the
 * warehouses and staff screens compare the stored "role" preference with "admin". Several buttons
 * write static fields on StockReportHelper just before navigating, and the opened screen reads
 * them. NewTransactionFragment, for example, reads requestedTransactionType to preselect in or
 * out.
 */
package app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.messaging.FirebaseMessaging;
import com.mt.classystockmanagementapp.AllActitvites.Customers;
import com.mt.classystockmanagementapp.AllActitvites.MainActivity;
import com.mt.classystockmanagementapp.R;

import app.stock.StockReportHelper;
import app.ui.binding.MenuFragmentBinding;
import app.util.ShareHelper;
import app.util.ToastUtils;

public class MenuFragment extends Fragment {
    MenuFragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = MenuFragmentBinding.inflate(inflater, container, false);

        TextView titleTxt = binding.getRoot().findViewById(R.id.title_head_txt);
        ImageView goBackImg = binding.getRoot().findViewById(R.id.go_back_img);
        StockReportHelper.bindTextWithClick(titleTxt, goBackImg, "Menu");

        // Unsubscribes from all three notification topics first. Any exception is caught and
        // printed, so preferences are still cleared and navigation still happens.
        binding.logoutButton.setOnClickListener(v -> {
            try {
                FirebaseMessaging.getInstance().unsubscribeFromTopic("admin");
                FirebaseMessaging.getInstance().unsubscribeFromTopic("staff");
                FirebaseMessaging.getInstance().unsubscribeFromTopic("all");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Wipes all stored preferences, including the role and user id that other screens
            // read.
            StockReportHelper.preferenceStore.clearAll();
            startActivity(new Intent(getActivity(), MainActivity.class));
            // MainActivity is started first, then finishAffinity closes this activity and those
            // below it in the task, so back cannot return to the menu.
            getActivity().finishAffinity();
        });

        binding.dsButton.setOnClickListener(v -> {
            // Nothing is opened here; the button only posts "ds" to the shared backRequestLiveData
            // for whatever observes it.
            StockReportHelper.backRequestLiveData.setValue("ds");
        });

        binding.productsButton.setOnClickListener(v -> {
            if (StockReportHelper.canManageProducts) {
                // Set true here, whereas the product picker in NewTransactionFragment sets it
                // false before opening the same ProductsFragment. The flag is the only difference
                // between the two entry points.
                StockReportHelper.isFiltered = true;
                StockReportHelper.replaceFragmentWithBackStack(new ProductsFragment(), MainActivity.fragmentManager);
                return;
            }
            ToastUtils.showToast(getContext(), "No access");
        });

        binding.versionText.setText("34 (3.3)");

        binding.reportsButton.setOnClickListener(v -> {
            if (StockReportHelper.canManageLogins) {
                StockReportHelper.replaceFragmentWithBackStack(new ReportsFragment(), MainActivity.fragmentManager);
                return;
            }
            ToastUtils.showToast(getContext(), "No access");
        });

        binding.customersButton.setOnClickListener(v -> {
            // The static flag is set before the activity starts so that Customers can read it when
            // it opens.
            Customers.openHoldingsOnTap = true;
            startActivity(new Intent(requireContext(), Customers.class));
        });

        binding.stockButton.setOnClickListener(v -> {
            StockReportHelper.replaceFragmentWithBackStack(new ContactFragment(), MainActivity.fragmentManager);
        });

        binding.transactionsButton.setOnClickListener(v -> {
            if (StockReportHelper.canManageTransactions) {
                StockReportHelper.replaceFragmentWithBackStack(new TransactionsFragment(), MainActivity.fragmentManager);
                return;
            }
            ToastUtils.showToast(getContext(), "No access");
        });

        binding.lowStockButton.setOnClickListener(v -> {
            StockReportHelper.replaceFragmentWithBackStack(new LowStockFragment(), MainActivity.fragmentManager);
        });

        binding.warehousesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comparison ignores case, so "Admin" or "ADMIN" is also let through.
                // Warehouses and staff are the only buttons gated by role rather than by a
                // permission flag.
                if (StockReportHelper.preferenceStore.getString("role").equalsIgnoreCase("admin")) {
                    StockReportHelper.isFiltered = true;
                    StockReportHelper.replaceFragmentWithBackStack(new WarehousesFragment(), MainActivity.fragmentManager);
                } else {
                    ToastUtils.showToast(getActivity(), "No Access");
                }

            }
        });
        binding.inButton.setOnClickListener(v -> {
            if (StockReportHelper.canManageTransactions) {
                // The in and out buttons differ only in this value, which
                // NewTransactionFragment.onCreateView uses to highlight the matching type.
                StockReportHelper.requestedTransactionType = "in";
                StockReportHelper.replaceFragmentWithBackStack(new NewTransactionFragment(), MainActivity.fragmentManager);
            } else {
                ToastUtils.showToast(getContext(), "No access");
            }


        });

        binding.outButton.setOnClickListener(v -> {
            if (StockReportHelper.canManageTransactions) {
                StockReportHelper.requestedTransactionType = "out";
                StockReportHelper.replaceFragmentWithBackStack(new NewTransactionFragment(), MainActivity.fragmentManager);
            } else {
                ToastUtils.showToast(getContext(), "No access");
            }
        });

        binding.staffButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same role check as the warehouses button; only the toast text differs.
                if (StockReportHelper.preferenceStore.getString("role").equalsIgnoreCase("admin")) {
                    StockReportHelper.isFiltered = true;
                    StockReportHelper.replaceFragmentWithBackStack(new StaffListFragment(), MainActivity.fragmentManager);
                } else {
                    ToastUtils.showToast(getActivity(), "Admin access only");
                }

            }
        });

        binding.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands a fixed download message to ShareHelper, which opens sharing for the user
                // to choose where it goes.
                ShareHelper.shareText(getActivity(), "Download this app now from here : \nhttp://download.example/stock-app");
            }
        });

        return binding.getRoot();
    }
}
