package app.repository;

import android.util.Log;

import androidx.lifecycle.p_2;

import app.stock.StockApi;
import app.stock.StockReportHelper;
import app.stock.UnsafeApiClient;

import com.mt.classystockmanagementapp.AllReqs.WarehouseReportResponse;

import fa.b_2;
import fa.d_2;
import fa.t_2;

public class WarehouseReportRepository {

    public static p_2<WarehouseReportResponse> warehouseReport = new p_2<>();
    public static p_2<String> errorMessage = new p_2<>();

    public static void loadWarehouseReport(String warehouse, int code, String from, String to) {

        // Load the report from webservice

        StockApi stockApi = UnsafeApiClient.getUnsafeClient().b(StockApi.class);

        stockApi.getWarehouseReport(warehouse,code,from,to).B(new d_2<WarehouseReportResponse>() {
            @Override
            public void a(b_2<WarehouseReportResponse> call, t_2<WarehouseReportResponse> response) {
                try {
                    warehouseReport.k(response.a());
                } catch (Exception e) {
                    Log.wtf("Hulk-" + getClass().getName() + "-" + StockReportHelper.getCurrentLineNumber(), "" + e);
                    errorMessage.k("No data to show");
                }
            }

            @Override
            public void b(b_2<WarehouseReportResponse> call, Throwable t) {
                Log.wtf("Hulk-" + getClass().getName() + "-" + StockReportHelper.getCurrentLineNumber(), "" + t);
                errorMessage.k("Failed to load data");

            }
        });
    }
}
