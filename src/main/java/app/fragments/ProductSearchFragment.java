/*
 * Lets the user search products, pick one from the results and export the list that matches the
 * typed text. onCreateView starts a search with empty text, refills one shared list from
 * ProductSearchRepository.products on each change, and the search button runs the search again. A
 * pick arrives through StockReportHelper.pickedPositionLiveData and copies the chosen row's fields
 * into StockReportHelper's static fields before posting backRequestLiveData. The export button
 * asks ProductListRepository to load products for the query, and observeExports turns whatever
 * list ProductListRepository.products delivers into a report.
 */
package app.fragments;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mt.classystockmanagementapp.AllReqs.ProductsReqItem;
import com.mt.classystockmanagementapp.R;

import app.adapters.OnHoldProductAdapter;
import app.ui.ProductsSummaryExporter;
import app.repository.ProductListRepository;
import app.repository.ProductSearchRepository;
import app.stock.StockReportHelper;
import app.ui.binding.SearchProductFragmentBinding;
import app.stock.ProgressDialogHelper;
import app.util.InputValidator;
import app.util.RandomStringUtils;
import app.util.ToastUtils;

import java.util.ArrayList;

public class ProductSearchFragment extends Fragment {

    SearchProductFragmentBinding binding;
    OnHoldProductAdapter adapter;
    /**
     * Handed to the adapter in setupRecyclerView; the results observer clears and refills this
     * list in place rather than assigning a new one, so the object given to the adapter is the one
     * that changes.
     */
    ArrayList<ProductsReqItem> products ;
    /**
     * Last text read from the search box by either button; the export check tests its length.
     */
    String query = "";

    private void observeExports(){
        ProductListRepository.products.observe(getViewLifecycleOwner(), new Observer<ArrayList<ProductsReqItem>>() {
            @Override
            public void onChanged(ArrayList<ProductsReqItem> productsToExport) {

                // Null and empty lists are skipped, which includes the null this observer posts
                // after handling a list, so that reset does not start a second export.
                if (productsToExport==null || productsToExport.size()==0) return;

                // The export runs only while StockReportHelper.canManageLogins is set; otherwise a
                // toast is shown, and in both cases the list is cleared below.
                if (StockReportHelper.canManageLogins){
                    ProgressDialogHelper.dismissProgress(requireActivity());
                    ToastUtils.showToast(getContext(),"Exported successfully");
                    if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.O){
                        // The list is copied into a new ArrayList, and the file name is
                        // Products_report_ followed by five characters from
                        // RandomStringUtils.generate(5).
                        ProductsSummaryExporter.exportProductsSummary(getActivity(),
                                new ArrayList<>(productsToExport),
                                "Products_report_"+ RandomStringUtils.generate(5));
                    }
                }else{
                    ToastUtils.showToast(getContext(),"No access");
                }
                // handled here, so a screen made again later does not export it a second time
                ProductListRepository.products.setValue(null);

            }
        });
    }

    private void setupRecyclerView(){
        products = new ArrayList<>();
        binding.recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new OnHoldProductAdapter(products);
        binding.recycler.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, including a return to this screen from another one.
        StockReportHelper.isPickingProduct = true;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       binding = SearchProductFragmentBinding.inflate(inflater, container, false);
       TextView titleText = binding.getRoot().findViewById(R.id.title_head_txt);
        StockReportHelper.bindTextWithClick(titleText,binding.getRoot().findViewById(R.id.go_back_img),"Search Product");

        // Runs before the list and observer exist; the observer registered below still receives
        // the latest value when it starts observing, as LiveData does.
        ProductSearchRepository.searchProducts("");
        setupRecyclerView();

        binding.searchEdt.requestFocus();

        binding.searchImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                 // Kept in the field so both buttons share the last text; spaces become plus signs
                 // before sending, so "red box" goes out as "red+box".
                 query = binding.searchEdt.getText().toString();

                // queries shorter than two characters list everything
                ProductSearchRepository.searchProducts(InputValidator.isNotEmpty(query)
                        && query.length()>=2 ? query.replace(" ","+"): "");
            }
        });


        ProductSearchRepository.products.observe(getViewLifecycleOwner(), new Observer<ArrayList<ProductsReqItem>>() {
            @Override
            public void onChanged(ArrayList<ProductsReqItem> productsReqItems) {
                // Null leaves the previous rows in place, while an empty list clears the view.
                if (productsReqItems==null) return;
                products.clear();
                products.addAll(productsReqItems);
                adapter.notifyDataSetChanged();
            }
        });

        StockReportHelper.pickedPositionLiveData.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // A negative value means no pending pick; the row used is
                // StockReportHelper.selectedPosition, and the observed integer acts only as the
                // trigger.
                if(StockReportHelper.pickedPositionLiveData.getValue()>=0){
                    // Set before backRequestLiveData is posted, so it is already in place for
                    // observers of that LiveData.
                    StockReportHelper.pendingActionCode = 99803333;
                    StockReportHelper.selectedProductId = ProductSearchRepository.products.getValue().get(StockReportHelper.selectedPosition).getId();
                    // The stock text is parsed as a double; text that is not a number throws
                    // NumberFormatException.
                    StockReportHelper.totalQuantity = Double.parseDouble(ProductSearchRepository.products.getValue().get(StockReportHelper.selectedPosition).getStock());
                    StockReportHelper.defaultProductLabel =  ProductSearchRepository.products.getValue().get(StockReportHelper.selectedPosition).getTitle();
                    StockReportHelper.selectedItemId = ProductSearchRepository.products.getValue().get(StockReportHelper.selectedPosition).getId();
                    // Posted only after all selection fields are filled, so any observer sees the
                    // complete selection.
                    StockReportHelper.backRequestLiveData.setValue("fd");
                    // Resetting to -1 makes the nested callback stop at the check above and keeps
                    // a later observer from replaying this pick.
                    StockReportHelper.pickedPositionLiveData.setValue(-1);

                }
            }
        });

        binding.exportImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                query = binding.searchEdt.getText().toString();
                // Checks run in order: an empty result list gives the nothing-to-export toast;
                // then the typed text needs at least four characters, so "tile" passes and "til"
                // shows the letters toast.
                if (products.size()>0){
                    if (query.length()>=4){
                        if (android.os.Build.VERSION.SDK_INT>= android.os.Build.VERSION_CODES.O){
                            // Unlike the search button, this sends the raw query without the
                            // space-to-plus replacement, and only on API 26 and above; on older
                            // versions the click does nothing.
                            ProductListRepository.loadProductsByQuery(query);
                        }
                    }else{
                        ToastUtils.showToast(getContext(),
                                "More than 4 letters to be entered");
                    }

                }else{
                    ToastUtils.showToast(getContext(), "Nothing to export search results");
                }

            }
        });

        // Registered with the view lifecycle owner, so delivery stops when this view is destroyed
        // and resumes for the next one.
        observeExports();

        return binding.getRoot();
    }
}
