/*
 * Builds the home screen: a nav header showing the signed-in user and product totals, plus cards
 * and nav buttons that open other screens. Most state lives in StockReportHelper statics and
 * repository LiveData fields, so this fragment mostly observes values and flips shared flags
 * before swapping fragments through MainActivity.fragmentManager. Each navigation is gated by a
 * permission flag on StockReportHelper, except the menu and low-stock views. Product counts and
 * the account record are fetched only when their LiveData is still null, so a loaded value is
 * reused when the user comes back.
 */
package app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import app.repository.EmailLoginItemsRepository;
import app.repository.ProductByIdRepository;
import app.repository.ProductCountRepository;
import app.stock.ProgressDialogHelper;
import app.stock.StockReportHelper;
import app.ui.binding.DashboardCardsBinding;
import app.ui.binding.HomeFragmentBinding;
import app.ui.binding.NavHeaderBinding;
import app.util.InputValidator;
import app.util.ToastUtils;

import com.bumptech.glide.Glide;
import com.google.firebase.messaging.FirebaseMessaging;
import com.mt.classystockmanagementapp.AllActitvites.MainActivity;
import com.mt.classystockmanagementapp.AllActitvites.NewHolding;
import com.mt.classystockmanagementapp.AllReqs.ProductCountReqItem;
import com.mt.classystockmanagementapp.R;

import java.util.ArrayList;

public class DashboardFragment extends Fragment {

    HomeFragmentBinding binding;
    DashboardCardsBinding cardsBinding;
    NavHeaderBinding headerBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = HomeFragmentBinding.inflate(inflater, container, false);
        // Tells the host that this fragment adds to the options menu.
        setHasOptionsMenu(true);


        // Both extra bindings are made from the same root view, so their views must sit inside the
        // home layout, for example through include tags.
        headerBinding = NavHeaderBinding.bind(binding.getRoot());
        cardsBinding = DashboardCardsBinding.bind(binding.getRoot());
        try {
        // Every user joins the "all" topic; a failure is only logged, so the screen still loads
        // without push messages.
        FirebaseMessaging.getInstance().subscribeToTopic("all");

        }catch (Exception e){

            Log.wtf("Hulk"+"-"+getClass().getName()+"-"+StockReportHelper.getCurrentLineNumber(),"err : "+ e) ;
        }

        // Concatenating with "" turns a null stored email into the text "null" instead of
        // throwing.
        headerBinding.emailTxt.setText(""+ StockReportHelper.preferenceStore.getString("email"));

        // The name comes from shared LiveData, so the header updates whenever another screen posts
        // a new user name, but only while this view is alive.
        StockReportHelper.userNameLiveData.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {

                headerBinding.staffAdminTxt.setText("" +s);
            }
        });


        // The stored role picks the avatar and an extra push topic: "staff" and "admin" (compared
        // ignoring case) each get one, and any other value gets the viewer icon and no extra
        // topic. getString("role") must not return null here, or equalsIgnoreCase throws.
        if (StockReportHelper.preferenceStore.getString("role").equalsIgnoreCase("staff")){

            Glide.with(getContext()).load(R.drawable.staff_ico).into(headerBinding.profileImg);

            try{

                FirebaseMessaging.getInstance().subscribeToTopic("staff");

            }catch (Exception e){

                Log.wtf("Hulk"+"-"+getClass().getName()+"-"+StockReportHelper.getCurrentLineNumber(),"err : "+ e) ;
            }


        }else if (StockReportHelper.preferenceStore.getString("role").equalsIgnoreCase("admin")){

            Glide.with(getContext()).load(R.drawable.admin_ico).into(headerBinding.profileImg);

            try {
                FirebaseMessaging.getInstance().subscribeToTopic("admin");

            }catch (Exception e){

                Log.wtf("Hulk"+"-"+getClass().getName()+"-"+StockReportHelper.getCurrentLineNumber(),"err : "+ e) ;
            }



        }else {

            Glide.with(getContext()).load(R.drawable.viewer_ico).into(headerBinding.profileImg);


        }


        headerBinding.navImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Opening the menu keeps the dashboard on the back stack, so Back returns here.
                StockReportHelper.replaceFragmentWithBackStack(new MenuFragment(), MainActivity.fragmentManager);

            }
        });






        cardsBinding.reportsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The reports screen is gated by the login-management flag, not a reports flag.
                if (StockReportHelper.canManageLogins){

                    StockReportHelper.replaceFragmentWithBackStack(new ReportsFragment(), MainActivity.fragmentManager);

                }else {

                    ToastUtils.showToast(getContext(), "No access");
                }
            }
        });

        // Fetches the account record only if no earlier load left one in the repository.
        loadAccountIfMissing();

        // The dialog is closed either by the first non-empty counts list or by a non-empty
        // repository message, whichever comes first.
        ProgressDialogHelper.showProgress(getActivity(), "Loading..", true);



        ProductCountRepository.productCounts.observe(getViewLifecycleOwner(), new Observer<ArrayList<ProductCountReqItem>>() {
            @Override
            public void onChanged(ArrayList<ProductCountReqItem> productCountReqItems) {

                // A null or empty list leaves the dialog showing; only the first element is read
                // for both totals.
                if (productCountReqItems != null && productCountReqItems.size() > 0){


                    ProgressDialogHelper.dismissProgress(getActivity());

                    headerBinding.totalProducts.setText(""+ productCountReqItems.get(0).getProductCount());

                    headerBinding.lowStockTxt.setText(""+ productCountReqItems.get(0).getLow_stock_count());
                }


            }
        });

        ProductCountRepository.message.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {

                if (InputValidator.isNotEmpty(s)){

                    ProgressDialogHelper.dismissProgress(getActivity());

                    // Resetting to "" stops the same message from closing a later dialog when the
                    // observer fires again, since the empty string fails the check above.
                    ProductCountRepository.message.setValue("");
                }


            }
        });


        binding.addNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (StockReportHelper.canManageTransactions){

                    // The shared type tells the new-transaction screen to open as an inward entry;
                    // the outward button below sets "out" instead.
                    StockReportHelper.requestedTransactionType = "in";

                    StockReportHelper.replaceFragmentWithBackStack(new NewTransactionFragment(), MainActivity.fragmentManager);

                }else {

                    ToastUtils.showToast(getContext(), "No access to make inward entry");
                }
            }
        });

        binding.outNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (StockReportHelper.canManageTransactions){

                    StockReportHelper.requestedTransactionType = "out";

                    StockReportHelper.replaceFragmentWithBackStack(new NewTransactionFragment(), MainActivity.fragmentManager);


                }else {

                    ToastUtils.showToast(getContext(), "No access to make outward entry");

                }

            }
        });

        headerBinding.productsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (StockReportHelper.canManageProducts){

                    // Set before the products screen opens so that screen can read it when it
                    // builds.
                    StockReportHelper.isFiltered = true;

                    StockReportHelper.replaceFragmentWithBackStack(new ProductsFragment(), MainActivity.fragmentManager);


                }else {

                    ToastUtils.showToast(getContext(), "No access");
                }

            }
        });

        binding.holdingNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (StockReportHelper.canManageTransactions){

                    // Holdings open as a separate activity, not a fragment, so they sit outside
                    // MainActivity's back stack.
                    startActivity(new Intent(requireContext(), NewHolding.class));

                }else {

                    ToastUtils.showToast(getContext(), "No access to make outward entry");
                }

            }
        });



        headerBinding.lowStockCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                StockReportHelper.replaceFragmentWithBackStack(new LowStockFragment(), MainActivity.fragmentManager);

            }
        });

        cardsBinding.transactionCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                if (StockReportHelper.canManageTransactions){
                    // Cleared so the in/out type of an earlier entry does not carry over.
                    StockReportHelper.transactionType = "";
                    // -1 clears any selected detail position so the list opens without one picked.
                    StockReportHelper.detailsPositionLiveData.setValue(-1);
                    StockReportHelper.replaceFragmentWithBackStack(new TransactionsFragment(), MainActivity.fragmentManager);

                }else {

                    ToastUtils.showToast(getContext(), "No access");
                }


            }
        });


        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();


        // Each return to the dashboard clears the shared transaction type, the refresh flag and
        // the detail position, so state set by a visited screen does not leak into the next one.
        StockReportHelper.transactionType = "";



        StockReportHelper.isRefreshing = false;

        StockReportHelper.detailsPositionLiveData.setValue(-1);


        // Counts load once per process while the LiveData stays non-null; a reload needs the value
        // set back to null elsewhere.
        if (ProductCountRepository.productCounts.getValue() == null){

            ProductCountRepository.loadProductCounts();

        }


    }




    private void loadAccountIfMissing() {

        if (EmailLoginItemsRepository.loginItems.getValue() == null){


            EmailLoginItemsRepository.loadLoginItemsByEmail();



        }
    }

}
