/*
 * Loads the full warehouse list from the stock web service into static LiveData shared by every
 * observer. A call empties the list, enqueues the request without parameters, and the Retrofit
 * callback publishes either the received list or a message in errorMessage. Each call replaces the
 * same two fields.
 */
package app.repository;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import app.stock.StockApi;
import app.stock.StockReportHelper;
import app.stock.UnsafeApiClient;

import com.mt.classystockmanagementapp.AllReqs.WarehousesReqItem;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class WarehousesRepository {

    public static MutableLiveData<ArrayList<WarehousesReqItem>> warehouses = new MutableLiveData<>();
    public static MutableLiveData<String> errorMessage = new MutableLiveData<>();

    /**
     * Call this on the main thread, because the reset uses setValue directly.
     */
    public static void loadWarehouses() {

        // Reset the list's value, then load data from webservice

        warehouses.setValue(new ArrayList<>());
        StockApi stockApi = UnsafeApiClient.getUnsafeClient().create(StockApi.class);

        stockApi.getWarehouses().enqueue(new Callback<ArrayList<WarehousesReqItem>>() {
            @Override
            public void onResponse(Call<ArrayList<WarehousesReqItem>> call, Response<ArrayList<WarehousesReqItem>> response) {

                try {
                    // Only a non-empty list replaces the reset value. For example, zero warehouses
                    // yields No data and an empty list, and a null body throws and yields No data
                    // to show.
                    if (response.body().size() > 0) {
                        warehouses.setValue(response.body());
                    } else {
                        errorMessage.setValue("No data");
                    }
                } catch (Exception e) {
                    Log.wtf("Hulk-" + getClass().getName() + "-" + StockReportHelper.getCurrentLineNumber(), "" + e);
                    errorMessage.setValue("No data to show");
                }

            }

            @Override
            public void onFailure(Call<ArrayList<WarehousesReqItem>> call, Throwable t) {
                Log.wtf("Hulk-" + getClass().getName() + "-" + StockReportHelper.getCurrentLineNumber(), "" + t);
                // After a failure the list remains empty from the reset, and only errorMessage
                // changes.
                errorMessage.setValue("Failed to load data");

            }
        });
    }
}
