/*
 * Loads one page of the product list by page index and publishes it to products, with errors sent
 * as text to message. Unlike the other loaders, loadProductPage resets products to null rather
 * than an empty list before the request. Observers therefore see null while loading, after a
 * failure, and when the page is empty.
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

public class ProductByIdRepository {

    public static MutableLiveData<String> message = new MutableLiveData<>();
    public static MutableLiveData<ArrayList<ProductsReqItem>> products = new MutableLiveData<>();

    public static void loadProductPage(int pageIndex) {
        // Resetting to null means observers must check for null before reading the list.
        products.setValue(null);
        StockApi api = UnsafeApiClient.getUnsafeClient().create(StockApi.class);
        // The page index is sent as text; for example, 3 becomes "3".
        api.getAllProducts(pageIndex + "").enqueue(new Callback<ArrayList<ProductsReqItem>>() {
            @Override
            public void onResponse(Call<ArrayList<ProductsReqItem>> call, Response<ArrayList<ProductsReqItem>> response) {
                try {
                    // This logs the final request URL, including the page index, before the body
                    // is read.
                    Log.wtf("Hulk-"+getClass().getName()+"-"+StockReportHelper.getCurrentLineNumber(),response.raw().request().url()+"");
                    // For an empty page products stays null, and only message changes to "no
                    // data".
                    if (response.body().size() > 0)
                        products.setValue(response.body());
                    else
                        message.setValue("no data");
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
