/*
 * Shows a paged list of low-stock products, 50 items to a full page, with pull-to-refresh and
 * loading of further pages at the bottom of the list. onCreateView requests page 0 from
 * ProductPageRepository and observes two of its LiveData values: productPage, which adds rows to
 * the adapter, and message, which shows the empty view. The fields page, lastPageSize and loading
 * are shared by the observers and listeners. The scroll listener requests the next page only after
 * a full page has arrived and no request is pending, and it does this through the load-more
 * button's click handler.
 */
package app.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mt.classystockmanagementapp.AllReqs.ProductsReqItem;
import com.mt.classystockmanagementapp.R;

import app.adapters.ProductAdapter;
import app.repository.ProductPageRepository;
import app.stock.ProgressDialogHelper;
import app.stock.StockReportHelper;
import app.ui.binding.LowStockFragmentBinding;
import app.util.InputValidator;

import java.util.ArrayList;

public class LowStockFragment extends Fragment {
    LowStockFragmentBinding binding;
    ArrayList<ProductsReqItem> products;
    ProductAdapter adapter;
    /**
     * Size of the last non-empty page received. It starts at 0, so scrolling cannot trigger a load
     * before the first page arrives.
     */
    private int lastPageSize = 0;
    /**
     * Set when a page request is issued from scrolling and cleared by either observer, so that
     * repeated idle events at the bottom send no duplicate requests.
     */
    private boolean loading = false;

    /**
     * Index of the last page requested. While it is 0, the next page to arrive replaces the list
     * instead of being appended to it.
     */
    int page = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = LowStockFragmentBinding.inflate(inflater, container, false);
        TextView titleTxt = binding.getRoot().findViewById(R.id.title_head_txt);
        ImageView goBackImg = binding.getRoot().findViewById(R.id.go_back_img);
        StockReportHelper.bindTextWithClick(titleTxt, goBackImg, "Low Stock");

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        products = new ArrayList<>();
        adapter = new ProductAdapter(products);
        binding.recyclerView.setAdapter(adapter);

        // The repository keeps only the last page loaded, so each visit starts again from page 0.
        binding.swipeRefresh.setRefreshing(true);
        ProductPageRepository.loadLowStockPage(page);

        // The dialog is dismissed by whichever observer fires first, with page data or with a
        // non-empty message.
        ProgressDialogHelper.showProgress(getActivity(), "loading..", true);
        binding.loadMoreButton.setVisibility(View.GONE);
        ProductPageRepository.productPage.observe(getViewLifecycleOwner(), new Observer<ArrayList<ProductsReqItem>>() {
            @Override
            public void onChanged(ArrayList<ProductsReqItem> productPage) {
                // A null or empty page is ignored completely, so spinners stay up until the
                // message observer reacts.
                if (productPage != null && productPage.size() > 0) {
                    // For example, after a refresh page is 0, so 50 rows replace the list; after
                    // one load-more page is 1, so 50 more are appended, giving 100.
                    if (page == 0) {
                        products.clear();
                    }
                    products.addAll(productPage);
                    binding.emptyView.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                    ProgressDialogHelper.dismissProgress(getActivity());
                    lastPageSize = productPage.size();
                    loading = false;
                    binding.progressBar.setVisibility(View.GONE);
                    binding.swipeRefresh.setRefreshing(false);
                }
            }
        });
        ProductPageRepository.message.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String message) {
                if (InputValidator.isNotEmpty(message)) {
                    binding.progressBar.setVisibility(View.GONE);
                    binding.emptyView.setVisibility(View.VISIBLE);
                    loading = false;
                    adapter.notifyDataSetChanged();
                    ProgressDialogHelper.dismissProgress(getActivity());
                    // Setting the value back to empty fires this observer again, but the
                    // isNotEmpty check skips it, so each message is handled once.
                    ProductPageRepository.message.setValue("");
                    binding.swipeRefresh.setRefreshing(false);
                }

            }
        });

        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 0 makes the productPage observer clear the list before adding the
                // fresh page.
                page = 0;
                ProductPageRepository.loadLowStockPage(page);
            }
        });

        binding.loadMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is hidden at start and again here, so in practice it runs only
                // through callOnClick from the scroll listener.
                binding.loadMoreButton.setVisibility(View.GONE);
                binding.progressBar.setVisibility(View.VISIBLE);
                // The pre-increment moves page to 1, 2, and so on before the request goes out.
                ProductPageRepository.loadLowStockPage(page += 1);
            }
        });

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // a full page holds 50 items, so only then there may be more to load
                if (!recyclerView.canScrollVertically(1)
                        && newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastPageSize == 50 && !loading) {
                    // The flag is set before the request so that later idle events are blocked
                    // until an observer clears it.
                    loading = true;
                    binding.progressBar.setVisibility(View.VISIBLE);
                    binding.loadMoreButton.callOnClick();
                    Log.wtf("Hulk-" + getClass().getName() + "-" + StockReportHelper.getCurrentLineNumber(), "end of item ");
                }
            }

        });
        return binding.getRoot();
    }
}
