/*
 * Fetches per-product counts and publishes them to productCounts, with failures and empty results
 * reported in message. loadProductCounts does not clear productCounts first. Observers keep the
 * previous counts until a non-empty reply replaces them, so a failed refresh leaves stale counts
 * on screen.
 */
package app.repository;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import app.stock.StockApi;
import app.stock.StockReportHelper;
import app.stock.UnsafeApiClient;
import com.mt.classystockmanagementapp.AllReqs.ProductCountReqItem;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class ProductCountRepository {

    public static MutableLiveData<String> message = new MutableLiveData<>();
    /**
     * Replaced only by a non-empty list; it is never set to null or emptied in this class.
     */
    public static MutableLiveData<ArrayList<ProductCountReqItem>> productCounts =new MutableLiveData<>();

    public static void loadProductCounts() {
        StockApi api = UnsafeApiClient.getUnsafeClient().create(StockApi.class);
        api.getProductCount().enqueue(new Callback<ArrayList<ProductCountReqItem>>() {
            @Override
            public void onResponse(Call<ArrayList<ProductCountReqItem>> call, Response<ArrayList<ProductCountReqItem>> response) {
                try {

                    // A null body from a non-2xx status throws a NullPointerException here, which
                    // the catch turns into "No data to show".
                    if(response.body().size()>0)
                        productCounts.setValue(response.body());
                    else
                        message.setValue("No data");

                } catch (Exception e) {
                    Log.wtf("Hulk-"+getClass().getName()+"-"+StockReportHelper.getCurrentLineNumber(), e + "");
                    message.setValue("No data to show");

                }
            }

            @Override
            public void onFailure(Call<ArrayList<ProductCountReqItem>> call, Throwable t) {
                Log.wtf("Hulk-"+getClass().getName()+"-"+StockReportHelper.getCurrentLineNumber(), t + "");
                // The counts are left untouched here; only message reports the failure.
                message.setValue("Failed to load data");
            }
        });
    }
}
