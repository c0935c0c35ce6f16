/*
 * Requests per-warehouse data for one product id from the stock web service and exposes it through
 * static LiveData shared across the app. A call empties the list, enqueues the request, and the
 * Retrofit callback then sets either the returned list or a message in errorMessage. Every call
 * replaces the same fields.
 */
package app.repository;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import app.stock.StockApi;
import app.stock.StockReportHelper;
import app.stock.UnsafeApiClient;

import com.mt.classystockmanagementapp.AllReqs.WarehousesDataReqItem;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class WarehouseDataRepository {

    public static MutableLiveData<ArrayList<WarehousesDataReqItem>> warehouseData = new MutableLiveData<>();
    public static MutableLiveData<String> errorMessage = new MutableLiveData<>();

    /**
     * Must be called on the main thread, since the reset uses setValue directly instead of posting
     * it through a Handler.
     */
    public static void loadWarehouseData(String productId) {

        // Reset the list's value, then load data from webservice

        warehouseData.setValue(new ArrayList<>());
        StockApi stockApi = UnsafeApiClient.getUnsafeClient().create(StockApi.class);

        stockApi.getWarehousesData(productId).enqueue(new Callback<ArrayList<WarehousesDataReqItem>>() {
            @Override
            public void onResponse(Call<ArrayList<WarehousesDataReqItem>> call, Response<ArrayList<WarehousesDataReqItem>> response) {

                try {
                    // An empty result keeps the empty list from the reset and reports No data. A
                    // null body throws here and is reported as No data to show.
                    if (response.body().size() > 0) {
                        warehouseData.setValue(response.body());
                    } else {
                        errorMessage.setValue("No data");
                    }
                } catch (Exception e) {
                    Log.wtf("Hulk-" + getClass().getName() + "-" + StockReportHelper.getCurrentLineNumber(), "" + e);
                    errorMessage.setValue("No data to show");
                }

            }

            @Override
            public void onFailure(Call<ArrayList<WarehousesDataReqItem>> call, Throwable t) {
                Log.wtf("Hulk-" + getClass().getName() + "-" + StockReportHelper.getCurrentLineNumber(), "" + t);
                // On failure the list stays empty from the reset.
                errorMessage.setValue("Failed to load data");

            }
        });
    }
}
