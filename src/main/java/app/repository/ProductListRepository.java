/*
 * Runs a product search through searchProducts600 and publishes every outcome through the single
 * products LiveData. The same field carries results and errors. loadProductsByQuery posts an empty
 * list, and the callback then posts the body or null.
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

public class ProductListRepository {

    /**
     * Observers see three states: an empty list while waiting or when nothing matched, a list of
     * matches, or null after a failed call or a non-2xx reply.
     */
    public static MutableLiveData<ArrayList<ProductsReqItem>> products =new MutableLiveData<>();

    public static void loadProductsByQuery(String queryString) {
        products.setValue(new ArrayList<>());
        StockApi api = UnsafeApiClient.getUnsafeClient().create(StockApi.class);
        // Concatenating with "" turns a null query into the string "null" rather than passing
        // null.
        api.searchProducts600(queryString+"").enqueue(new Callback<ArrayList<ProductsReqItem>>() {
            @Override
            public void onResponse(Call<ArrayList<ProductsReqItem>> call, Response<ArrayList<ProductsReqItem>> response) {
                try {

                    // The body is posted even when it is empty or null, with no size check as in
                    // the other product loaders.
                    products.setValue(response.body());

                } catch (Exception e) {
                    Log.wtf("Hulk-"+getClass().getName()+"-"+StockReportHelper.getCurrentLineNumber(), e + "");
                    products.setValue(null);

                }
            }

            @Override
            public void onFailure(Call<ArrayList<ProductsReqItem>> call, Throwable t) {
                Log.wtf("Hulk-"+getClass().getName()+"-"+StockReportHelper.getCurrentLineNumber(), t + "");
                products.setValue(null);
            }
        });
    }
}
