/*
 * Requests one warehouse report page from the stock web service and stores the whole response
 * object in static LiveData that observers share. Errors go to errorMessage.
 */
package app.repository;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import app.stock.StockApi;
import app.stock.StockReportHelper;
import app.stock.UnsafeApiClient;

import com.mt.classystockmanagementapp.AllReqs.WarehouseReportResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WarehouseReportRepository {

    public static MutableLiveData<WarehouseReportResponse> warehouseReport = new MutableLiveData<>();
    public static MutableLiveData<String> errorMessage = new MutableLiveData<>();

    /**
     * The four arguments are passed unchanged, in this order, to getWarehouseReport. Nothing is
     * reset first, so observers keep seeing the previous report until the new response arrives.
     */
    public static void loadWarehouseReport(String date, int page, String warehouseId, String search) {

        // Load the report from webservice

        StockApi stockApi = UnsafeApiClient.getUnsafeClient().create(StockApi.class);

        stockApi.getWarehouseReport(date,page,warehouseId,search).enqueue(new Callback<WarehouseReportResponse>() {
            @Override
            public void onResponse(Call<WarehouseReportResponse> call, Response<WarehouseReportResponse> response) {
                try {
                    // The body is stored as it is, even when it is null, because nothing here
                    // inspects it.
                    warehouseReport.setValue(response.body());
                } catch (Exception e) {
                    Log.wtf("Hulk-" + getClass().getName() + "-" + StockReportHelper.getCurrentLineNumber(), "" + e);
                    errorMessage.setValue("No data to show");
                }
            }

            @Override
            public void onFailure(Call<WarehouseReportResponse> call, Throwable t) {
                Log.wtf("Hulk-" + getClass().getName() + "-" + StockReportHelper.getCurrentLineNumber(), "" + t);
                // A failed request leaves the previous report in warehouseReport.
                errorMessage.setValue("Failed to load data");

            }
        });
    }
}
