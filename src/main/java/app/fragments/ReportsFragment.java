/*
 * Starts several report exports for the month and year shown on screen. Each card click either
 * opens a page picker or moves to ProductsFragment or StaffListFragment after writing a code into
 * StockReportHelper.pendingActionCode; onResume reads what those screens left in StockReportHelper
 * and starts the matching request. Each export observer acts only when pendingActionCode holds the
 * value set just before its own request, and the export observers then reset it to 0, so the
 * repositories' shared LiveData cannot start the wrong export. Month and year persist in
 * StockReportHelper.reportMonth and reportYear between views, and the warehouse card hands them to
 * GodownReport.
 */
package app.fragments;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import com.mt.classystockmanagementapp.AllActitvites.GodownReport;
import com.mt.classystockmanagementapp.AllActitvites.MainActivity;
import com.mt.classystockmanagementapp.AllReqs.InwardReportItem;
import com.mt.classystockmanagementapp.AllReqs.ProductsReqItem;
import com.mt.classystockmanagementapp.AllReqs.StaffReoprtReqItem;
import com.mt.classystockmanagementapp.R;
import com.whiteelephant.monthpicker.MonthPickerDialog.Builder;
import com.whiteelephant.monthpicker.MonthPickerDialog.OnDateSetListener;

import app.ui.InwardReportExporter;
import app.ui.ProductsReportExporter;
import app.ui.StaffReportExporter;
import app.repository.InwardReportRepository;
import app.repository.ProductByIdRepository;
import app.repository.ProductCountRepository;
import app.repository.StaffReportRepository;
import app.stock.ProgressDialogHelper;
import app.stock.StockReportHelper;
import app.ui.binding.ReportsFragmentBinding;
import app.util.InputValidator;
import app.util.ListPickerDialog;
import app.util.DateUtils;
import app.util.PermissionUtils;
import app.util.RandomStringUtils;
import app.util.StringSplitter;
import app.util.ToastUtils;

import java.util.ArrayList;

public class ReportsFragment extends Fragment {
    ReportsFragmentBinding binding;
    /**
     * Copied from StockReportHelper.productId in onResume and sent with the inward or outward
     * request.
     */
    String pickedProductId="";
    /**
     * Static holder whose change starts an inward or outward export; onResume writes the picked
     * label into it, and onCreateView replaces it with a new instance before those observers
     * attach.
     */
    static MutableLiveData<String> pendingTitle = new MutableLiveData<>();
    private void setupProductsExport(){

        StockReportHelper.pickedItemLiveData.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
              // Entries containing "Page" start a page export under code 225; any non-empty value
              // is then reset to empty, so this observer's own reset is ignored and a new observer
              // does not replay the pick.
              if (InputValidator.isNotEmpty(s)){
                  if (s.contains("Page")){
                      String pageNumber = StringSplitter.splitPart(s," : ",0);
                      StockReportHelper.pendingActionCode=225;
                      // The progress dialog shown here is dismissed by the products observer when
                      // a non-empty page arrives under code 225, or by the message observer.
                      ProgressDialogHelper.showProgress(getActivity(),"generating..",true);
                      ProductByIdRepository.loadProductPage(Integer.parseInt(pageNumber));
                  }
                 StockReportHelper.pickedItemLiveData.setValue("");
              }
            }
        });

        binding.productsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Needs ProductCountRepository to hold at least one count entry whose text parses
                // as an integer before this card is tapped.
                int totalProducts = Integer.parseInt(ProductCountRepository.productCounts.getValue().get(0).getProductCount());
                // 30 products per page (the server's page size), the last page may be partial
                int pageCount = (totalProducts+29)/30;
                // With 65 products, (65+29)/30 gives 3 pages, listed as "Page : 0" to "Page : 2";
                // zero products give an empty list.
                ArrayList<String> pages = new ArrayList<>();
                for (int i=0; i< pageCount; i++){
                    pages.add("Page : " + i);
                }


               ListPickerDialog.showListDialog(getActivity(),pages, R.drawable.report_ico,"Select Page");

            }
        });

        ProductByIdRepository.products.observe(getViewLifecycleOwner(), new Observer<ArrayList<ProductsReqItem>>() {
            @Override
            public void onChanged(ArrayList<ProductsReqItem> productsReqItems) {
                if (productsReqItems!=null){
                    // Acts only while code 225 is pending; an empty list changes nothing, leaving
                    // code 225 and the progress dialog as they are.
                    if (StockReportHelper.pendingActionCode==225){
                        if (productsReqItems.size()>0){
                            ProgressDialogHelper.dismissProgress(getActivity());
                            // The list is copied into a new ArrayList, and the code returns to 0
                            // so later deliveries of the same LiveData are ignored.
                            ProductsReportExporter.exportProductsReport(getActivity(),new ArrayList<>(productsReqItems),"Products_report_"+ RandomStringUtils.generate(5));
                            StockReportHelper.pendingActionCode=0;
                        }
                    }
                }
            }
        });

        ProductByIdRepository.message.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Any non-empty message is shown as "No data to export" rather than its own text;
                // resetting it to empty stops it firing again when the view is created anew.
                if (InputValidator.isNotEmpty(s)){
                    ToastUtils.showToast(getActivity(),"No data to export");
                    ProgressDialogHelper.dismissProgress(getActivity());
                    ProductByIdRepository.message.setValue("" );
                    StockReportHelper.pendingActionCode=0;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // a product or staff member was picked on the screen opened from here
        if (StockReportHelper.selectionReturned){
           // Codes 845 and 805 come from the outward and inward cards; the id is stored first
           // because the pendingTitle observers read pickedProductId as soon as setValue delivers.
           if (StockReportHelper.pendingActionCode==845 || StockReportHelper.pendingActionCode==805){
               pickedProductId = StockReportHelper.productId;
               pendingTitle.setValue(StockReportHelper.defaultProductLabel);
           }

           // Code 2233 comes from the staff card; it becomes 3334 before the request so only the
           // staff report observer handles the result, and the date is the month text, a slash and
           // the year text.
           if (StockReportHelper.pendingActionCode==2233){
               ProgressDialogHelper.showProgress(getActivity(),"exporting..",true);
               String date = binding.monthTxt.getText()+"/"+binding.yearTxt.getText().toString();
               StockReportHelper.pendingActionCode=3334;
               StaffReportRepository.loadStaffReport(StockReportHelper.productId,date);
           }
            // Cleared in every case, so a later resume without a new pick does nothing here.
            StockReportHelper.selectionReturned=false;
        }
    }

    private void setupInwardsExport(){
        binding.inwardCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Code 805 marks an inward export; ProductsFragment replaces this one on the back
                // stack, so going back creates this view again and then runs onResume.
                StockReportHelper.isFiltered=false;
                StockReportHelper.pendingActionCode=805;
                StockReportHelper.replaceFragmentWithBackStack(new ProductsFragment(), MainActivity.fragmentManager);

            }
        });

        // Fires when onResume posts the picked label; under code 805 it moves to 996 and requests
        // "in" entries, while the outward observer on the same holder skips this code.
        pendingTitle.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (StockReportHelper.pendingActionCode==805){
                    String date = binding.monthTxt.getText().toString()+"/"+binding.yearTxt.getText().toString();
                    ProgressDialogHelper.showProgress(getActivity(),"exporting..",true);
                    StockReportHelper.pendingActionCode=996;
                    InwardReportRepository.exportInwardReport(date,pickedProductId,"in");
                }
            }
        });

        // Both the inward and outward observers listen to this data; this one exports only under
        // code 996, naming the file Inwards_report_ plus five generated characters.
        InwardReportRepository.inwardReportItems.observe(getViewLifecycleOwner(), new Observer<ArrayList<InwardReportItem>>() {
            @Override
            public void onChanged(ArrayList<InwardReportItem> reportItems) {
                if (reportItems!=null){
                    if (reportItems.size()>0 && StockReportHelper.pendingActionCode==996){
                        ProgressDialogHelper.dismissProgress(getActivity());
                        InwardReportExporter.exportInwardReport(getActivity(),reportItems,"Inwards_report_"+ RandomStringUtils.generate(5));
                        StockReportHelper.pendingActionCode=0;
                    }
                }
            }
        });

        InwardReportRepository.message.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Shows the repository's own message text, dismisses progress and resets the
                // message to empty; pendingActionCode is left as it is here.
                if (InputValidator.isNotEmpty(s)){
                    ToastUtils.showToast(getActivity(),s);
                    ProgressDialogHelper.dismissProgress(getActivity());
                    InwardReportRepository.message.setValue("" );
                }
            }
        });


    }


    private void setupOutwardsExport(){
        binding.outwardCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                StockReportHelper.isFiltered=false;
                // Code 845 marks an outward export; the same ProductsFragment serves inward and
                // outward, and the code tells onResume and the observers which one is pending.
                StockReportHelper.pendingActionCode=845;
                StockReportHelper.replaceFragmentWithBackStack(new ProductsFragment(), MainActivity.fragmentManager);

            }
        });

        // Same flow as the inward holder observer, but for code 845: it moves to 878 and requests
        // "out" entries for the chosen month and product.
        pendingTitle.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (StockReportHelper.pendingActionCode==845){
                    String date = binding.monthTxt.getText().toString()+"/"+binding.yearTxt.getText().toString();
                    ProgressDialogHelper.showProgress(getActivity(),"exporting..",true);
                    StockReportHelper.pendingActionCode=878;
                    InwardReportRepository.exportInwardReport(date,pickedProductId,"out");
                }
            }
        });

        // Exports only under code 878 with the Outwards_report_ prefix; the inward observer on the
        // same data skips it because its code differs.
        InwardReportRepository.inwardReportItems.observe(getViewLifecycleOwner(), new Observer<ArrayList<InwardReportItem>>() {
            @Override
            public void onChanged(ArrayList<InwardReportItem> reportItems) {
                if (reportItems!=null){
                    if (reportItems.size()>0 && StockReportHelper.pendingActionCode==878){
                        ProgressDialogHelper.dismissProgress(getActivity());
                        InwardReportExporter.exportInwardReport(getActivity(),reportItems,"Outwards_report_"+ RandomStringUtils.generate(5));
                        StockReportHelper.pendingActionCode=0;
                    }
                }
            }
        });

        InwardReportRepository.message.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Same as the inward message observer, but this one also returns pendingActionCode
                // to 0.
                if (InputValidator.isNotEmpty(s)){
                    ToastUtils.showToast(getActivity(),s);
                    ProgressDialogHelper.dismissProgress(getActivity());
                    InwardReportRepository.message.setValue("" );
                    StockReportHelper.pendingActionCode=0;
                }
            }
        });

    }
    private void setupStaffExport(){

        binding.staffCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored role is compared ignoring case, so ADMIN and Admin both pass; any
                // other role gets a toast and stays on this screen.
                if (StockReportHelper.preferenceStore.getString("role").equalsIgnoreCase("admin")){
                    // Code 2233 tells onResume to request the staff report for
                    // StockReportHelper.productId once the staff list screen returns here.
                    StockReportHelper.pendingActionCode=2233;
                    StockReportHelper.isFiltered=false;
                    StockReportHelper.replaceFragmentWithBackStack(new StaffListFragment(),MainActivity.fragmentManager);
                }else{
                    ToastUtils.showToast(getActivity(),"only ADMIN can generate this report");
                }

            }
        });

        StaffReportRepository.staffReportItems.observe(getViewLifecycleOwner(), new Observer<ArrayList<StaffReoprtReqItem>>() {
            @Override
            public void onChanged(ArrayList<StaffReoprtReqItem> reportItems) {
                if (reportItems!=null){
                    // Exports only under code 3334, which onResume sets just before the staff
                    // request.
                    if (reportItems.size()>0 && StockReportHelper.pendingActionCode==3334){
                        ProgressDialogHelper.dismissProgress(getActivity());
                        StaffReportExporter.exportStaffReport(getActivity(),reportItems,"Staffs_report_"+ RandomStringUtils.generate(5));
                        StockReportHelper.pendingActionCode=0;
                    }
                }
            }
        });

        StaffReportRepository.message.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // A non-empty message is shown as is; progress is dismissed, the message reset to
                // empty and the pending code cleared.
                if (InputValidator.isNotEmpty(s)){
                    ToastUtils.showToast(getActivity(),s);
                    ProgressDialogHelper.dismissProgress(getActivity());
                    StaffReportRepository.message.setValue("" );
                    StockReportHelper.pendingActionCode=0;
                }
            }
        });

    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ReportsFragmentBinding.inflate(inflater,container,false);
        TextView titleText = binding.getRoot().findViewById(R.id.title_head_txt);

        StockReportHelper.bindTextWithClick(titleText,binding.getRoot().findViewById(R.id.go_back_img),"Reports");
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
        PermissionUtils.requestPermissions(getActivity(),perms);


        //date
        if (InputValidator.isNotEmpty(StockReportHelper.reportMonth)){
            // A month picked earlier wins over the current month, which the MM pattern gives as
            // two digits.
            binding.monthTxt.setText(""+StockReportHelper.reportMonth);
        }else{

            binding.monthTxt.setText(""+ DateUtils.formatNow("MM"));
        }

        binding.monthTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens on the current year and month; one is subtracted from MM because the
                // picker counts months from zero.
                new Builder(getActivity(), new OnDateSetListener() {
                    @Override
                    public void onDateSet(int selectedMonth, int selectedYear) {
                        // The picker's month is zero-based, so the shown and stored value is one
                        // more: index 2 displays as 3, without a leading zero.
                        binding.monthTxt.setText(Integer.toString(selectedMonth+1));
                        StockReportHelper.reportMonth = selectedMonth+1+"";

                    }
                }, Integer.parseInt( DateUtils.formatNow("yyyy")), Integer.parseInt( DateUtils.formatNow("MM")) -1)
                        .showMonthOnly()
                        .setMonthRange(0,11)
                        .build()
                        .show();
            }
        });


        if (InputValidator.isNotEmpty(StockReportHelper.reportYear)){
            // A year picked earlier wins over the current year.
            binding.yearTxt.setText(""+StockReportHelper.reportYear);
        }else{

            binding.yearTxt.setText(""+ DateUtils.formatNow("yyyy"));
        }

        binding.yearTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only years from 2019 up to the current year can be chosen.
                new Builder(getActivity(), new OnDateSetListener() {
                    @Override
                    public void onDateSet(int selectedMonth, int selectedYear) {
                        binding.yearTxt.setText(Integer.toString(selectedYear));
                      StockReportHelper.reportYear = selectedYear+"";

                    }
                }, Integer.parseInt( DateUtils.formatNow("yyyy")), 0)
                        .showYearOnly()
                        .setYearRange(2019,Integer.parseInt( DateUtils.formatNow("yyyy")))
                        .build()
                        .show();
            }
        });


        // The products export does not use pendingTitle, so it can attach before the holder is
        // replaced; the inward and outward setups must come after, so their observers attach to
        // the instance onResume writes to.
        setupProductsExport();
        pendingTitle = new MutableLiveData<>(); // a fresh holder, so the title of an earlier pick does not start an export again
        setupInwardsExport();
        setupOutwardsExport();
        setupStaffExport();

        binding.warehouseCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes month and year, joined by a slash, to GodownReport through its static
                // reportMonth field, written before the activity starts.
                GodownReport.reportMonth = binding.monthTxt.getText().toString()
                        +"/"+
                                        binding.yearTxt.getText().toString();

                startActivity(new Intent(getActivity(),GodownReport.class));

                StockReportHelper.applyFadeTransition(getActivity());
            }
        });

        return binding.getRoot();
    }
}
