/*
 * Loads pages of low-stock products and publishes each page to productPage, with errors and empty
 * pages reported as text in message. loadLowStockPage clears productPage only when the page index
 * is 0. A caller starting a new listing passes 0 first and then asks for higher indexes.
 */
package app.repository;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import app.stock.StockApi;
import app.stock.StockReportHelper;
import app.stock.UnsafeApiClient;
import com.mt.classystockmanagementapp.AllReqs.ProductsReqItem;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class ProductPageRepository {

    public static MutableLiveData<String> message = new MutableLiveData<>();
    public static MutableLiveData<ArrayList<ProductsReqItem>> productPage = new MutableLiveData<>();

    public static void loadLowStockPage(int pageIndex) {
        // For later pages the previous value stays until the reply arrives. Each non-empty page
        // replaces the value rather than adding to it, so an observer must collect pages itself.
        if (pageIndex == 0)
            productPage.setValue(new ArrayList<>());
        StockApi api = UnsafeApiClient.getUnsafeClient().create(StockApi.class);
        // The index is sent as a string; for example, page 2 becomes "2".
        api.getLowStockProducts(pageIndex+"").enqueue(new Callback<ArrayList<ProductsReqItem>>() {
            @Override
            public void onResponse(Call<ArrayList<ProductsReqItem>> call, Response<ArrayList<ProductsReqItem>> response) {
                try {

                    // An empty page leaves productPage unchanged and posts a message instead,
                    // while a null body falls to the catch below.
                    if (response.body().size() > 0)
                        productPage.setValue(response.body());
                    else
                        message.setValue("no dta");

                } catch (Exception e) {
                    Log.wtf("Hulk-"+getClass().getName()+"-"+StockReportHelper.getCurrentLineNumber(), e + "");
                    message.setValue("No data to show");

                }
            }

            @Override
            public void onFailure(Call<ArrayList<ProductsReqItem>> call, Throwable t) {
                Log.wtf("Hulk-"+getClass().getName()+"-"+StockReportHelper.getCurrentLineNumber(), t + "");
                message.setValue("Failed to load data");

            }
        });
    }
}
