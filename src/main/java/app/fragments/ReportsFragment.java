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
import androidx.lifecycle.p_2;

import com.mt.classystockmanagementapp.AllActitvites.GodownReport;
import com.mt.classystockmanagementapp.AllActitvites.MainActivity;
import com.mt.classystockmanagementapp.AllReqs.InwardReportItem;
import com.mt.classystockmanagementapp.AllReqs.ProductsReqItem;
import com.mt.classystockmanagementapp.AllReqs.StaffReoprtReqItem;
import com.mt.classystockmanagementapp.R;
import com.whiteelephant.monthpicker.a_2.d_2;
import com.whiteelephant.monthpicker.a_2.f_2;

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
import app.utils.InputValidator;
import app.utils.ListPickerDialog;
import app.utils.DateUtils;
import app.utils.PermissionUtils;
import app.utils.RandomStringUtils;
import app.utils.StringSplitter;
import app.utils.ToastUtils;

import java.util.ArrayList;

public class ReportsFragment extends Fragment {
    ReportsFragmentBinding binding;
    String exportKey="";
    static p_2<String> pendingTitle = new p_2<>();
    private void setupProductsExport(){

        StockReportHelper.productNameLiveData.f(U(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
              if (InputValidator.isValid(s)){
                  if (s.contains("Page")){
                      String pageNumber = StringSplitter.split(s," : ",0);
                      StockReportHelper.counter=225;
                      ProgressDialogHelper.showProgress(i(),"generating..",true);
                      ProductByIdRepository.loadProductById(Integer.parseInt(pageNumber));
                  }
                 StockReportHelper.productNameLiveData.k("");
              }
            }
        });

        binding.productsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                int totalProducts = Integer.parseInt(ProductCountRepository.productCounts.e().get(0).getProductCount());
                // 50 products per page
                int page = totalProducts/50;
                ArrayList<String> pages = new ArrayList<>();
                for (int i=0; i< page; i++){
                    pages.add("Page : " + i);
                }


               ListPickerDialog.show(i(),pages, R.drawable.report_ico,"Select Page");

            }
        });

        ProductByIdRepository.products.f(U(), new Observer<ArrayList<ProductsReqItem>>() {
            @Override
            public void onChanged(ArrayList<ProductsReqItem> productsReqItems) {
                if (productsReqItems!=null){
                    if (StockReportHelper.counter==225){
                        if (productsReqItems.size()>0){
                            ProgressDialogHelper.dismissProgress(i());
                            ProductsReportExporter.exportProductsReport(i(),productsReqItems,"Products_report_"+ RandomStringUtils.generate(5));
                            StockReportHelper.counter=0;
                        }
                    }
                }
            }
        });

        ProductByIdRepository.message.f(U(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (InputValidator.isValid(s)){
                    ToastUtils.show(i(),"No data to export");
                    ProgressDialogHelper.dismissProgress(i());
                    ProductByIdRepository.message.k("" );
                    StockReportHelper.counter=0;
                }
            }
        });
    }

    @Override
    public void L0() {
        super.L0();

        // a product or staff member was picked on the screen opened from here
        if (StockReportHelper.isAdmin){
           if (StockReportHelper.counter==845 || StockReportHelper.counter==805){
               exportKey = StockReportHelper.productId;
               pendingTitle.k(StockReportHelper.defaultProductLabel);
           }

           if (StockReportHelper.counter==2233){
               ProgressDialogHelper.showProgress(i(),"exporting..",true);
               String date = binding.monthTxt.getText()+"/"+binding.yearTxt.getText().toString();
               StockReportHelper.counter=3334;
               StaffReportRepository.loadStaffReport(StockReportHelper.productId,date);
           }
            StockReportHelper.isAdmin=false;
        }
    }

    private void setupInwardsExport(){
        binding.inwardCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                StockReportHelper.isFiltered=false;
                StockReportHelper.counter=805;
                StockReportHelper.replaceFragmentWithBackStack(new ProductsFragment(), MainActivity.fragmentManager);

            }
        });

        pendingTitle.f(U(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (StockReportHelper.counter==805){
                    String date = binding.monthTxt.getText().toString()+"/"+binding.yearTxt.getText().toString();
                    ProgressDialogHelper.showProgress(i(),"exporting..",true);
                    StockReportHelper.counter=996;
                    InwardReportRepository.exportInwardReport(date,exportKey,"in");
                }
            }
        });

        InwardReportRepository.inwardReportItems.f(U(), new Observer<ArrayList<InwardReportItem>>() {
            @Override
            public void onChanged(ArrayList<InwardReportItem> productsReqItems) {
                if (productsReqItems!=null){
                    if (productsReqItems.size()>0 && StockReportHelper.counter==996){
                        ProgressDialogHelper.dismissProgress(i());
                        InwardReportExporter.exportInwardReport(i(),productsReqItems,"Inwards_report_"+ RandomStringUtils.generate(5));
                        StockReportHelper.counter=0;
                    }
                }
            }
        });

        InwardReportRepository.message.f(U(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (InputValidator.isValid(s)){
                    ToastUtils.show(i(),s);
                    ProgressDialogHelper.dismissProgress(i());
                    InwardReportRepository.message.k("" );
                }
            }
        });


    }


    private void setupOutwardsExport(){
        binding.outwardCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                StockReportHelper.isFiltered=false;
                StockReportHelper.counter=845;
                StockReportHelper.replaceFragmentWithBackStack(new ProductsFragment(), MainActivity.fragmentManager);

            }
        });

        pendingTitle.f(U(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (StockReportHelper.counter==845){
                    String date = binding.monthTxt.getText().toString()+"/"+binding.yearTxt.getText().toString();
                    ProgressDialogHelper.showProgress(i(),"exporting..",true);
                    StockReportHelper.counter=878;
                    InwardReportRepository.exportInwardReport(date,exportKey,"out");
                }
            }
        });

        InwardReportRepository.inwardReportItems.f(U(), new Observer<ArrayList<InwardReportItem>>() {
            @Override
            public void onChanged(ArrayList<InwardReportItem> productsReqItems) {
                if (productsReqItems!=null){
                    if (productsReqItems.size()>0 && StockReportHelper.counter==878){
                        ProgressDialogHelper.dismissProgress(i());
                        InwardReportExporter.exportInwardReport(i(),productsReqItems,"Outwards_report_"+ RandomStringUtils.generate(5));
                        StockReportHelper.counter=0;
                    }
                }
            }
        });

        InwardReportRepository.message.f(U(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (InputValidator.isValid(s)){
                    ToastUtils.show(i(),s);
                    ProgressDialogHelper.dismissProgress(i());
                    InwardReportRepository.message.k("" );
                    StockReportHelper.counter=0;
                }
            }
        });

    }
    private void setupStaffExport(){

        binding.staffCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String role = StockReportHelper.preferenceStore.getString("role");
                if (role.equalsIgnoreCase("admin")){
                    StockReportHelper.counter=2233;
                    StockReportHelper.isFiltered=false;
                    StockReportHelper.replaceFragmentWithBackStack(new StaffListFragment(),MainActivity.fragmentManager);
                }else{
                    ToastUtils.show(i(),"only ADMIN can generate this report");
                }

            }
        });

        StaffReportRepository.staffReportItems.f(U(), new Observer<ArrayList<StaffReoprtReqItem>>() {
            @Override
            public void onChanged(ArrayList<StaffReoprtReqItem> productsReqItems) {
                if (productsReqItems!=null){
                    if (productsReqItems.size()>0 && StockReportHelper.counter==3334){
                        ProgressDialogHelper.dismissProgress(i());
                        StaffReportExporter.exportStaffReport(i(),productsReqItems,"Staffs_report_"+ RandomStringUtils.generate(5));
                        StockReportHelper.counter=0;
                    }
                }
            }
        });

        StaffReportRepository.message.f(U(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (InputValidator.isValid(s)){
                    ToastUtils.show(i(),s);
                    ProgressDialogHelper.dismissProgress(i());
                    StaffReportRepository.message.k("" );
                    StockReportHelper.counter=0;
                }
            }
        });

    }
    @Nullable
    @Override
    public View u0(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ReportsFragmentBinding.inflate(inflater,container,false);
        TextView headLayout = binding.getRoot().findViewById(R.id.title_head_txt);

        StockReportHelper.bindTextWithClick((TextView) headLayout,binding.getRoot().findViewById(R.id.go_back_img),"Reports");
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
        PermissionUtils.request(i(),perms);


        //date
        if (InputValidator.isValid(StockReportHelper.scannedCode)){
            binding.monthTxt.setText(""+StockReportHelper.scannedCode);
        }else{

            binding.monthTxt.setText(""+ DateUtils.formatNow("MM"));
        }

        binding.monthTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new d_2(i(), new f_2() {
                    @Override
                    public void a(int i, int i1) {
                        binding.monthTxt.setText(Integer.toString(i+1));
                        StockReportHelper.scannedCode = i+1+"";

                    }
                }, Integer.parseInt( DateUtils.formatNow("yyyy")), Integer.parseInt( DateUtils.formatNow("MM")) -1)
                        .d()
                        .b(0,11)
                        .a()
                        .show();
            }
        });


        if (InputValidator.isValid(StockReportHelper.scannedQuantity)){
            binding.yearTxt.setText(""+StockReportHelper.scannedQuantity);
        }else{

            binding.yearTxt.setText(""+ DateUtils.formatNow("YYYY"));
        }

        binding.yearTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new d_2(i(), new f_2() {
                    @Override
                    public void a(int i, int i1) {
                        binding.yearTxt.setText(Integer.toString(i1));
                      StockReportHelper.scannedQuantity = i1+"";

                    }
                }, Integer.parseInt( DateUtils.formatNow("yyyy")), 0)
                        .e()
                        .c(2019,2023)
                        .a()
                        .show();
            }
        });


        setupProductsExport();
        setupInwardsExport();
        setupOutwardsExport();
        setupStaffExport();

        binding.warehouseCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GodownReport.warehouseId = StockReportHelper.scannedCode
                        +"/"+
                                        StockReportHelper.scannedQuantity;

                startActivity(new Intent(i(),GodownReport.class));

                StockReportHelper.applyFadeTransition(i());
            }
        });

        return binding.getRoot();
    }
}
