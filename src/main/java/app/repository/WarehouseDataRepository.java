package app.repository;

import android.util.Log;

import androidx.lifecycle.p_2;

import app.stock.StockApi;
import app.stock.StockReportHelper;
import app.stock.UnsafeApiClient;

import com.mt.classystockmanagementapp.AllReqs.WarehousesDataReqItem;

import fa.b_2;
import fa.d_2;
import fa.t_2;

import java.util.ArrayList;

public class WarehouseDataRepository {

    public static p_2<ArrayList<WarehousesDataReqItem>> warehouseData = new p_2<>();
    public static p_2<String> errorMessage = new p_2<>();

    public static void loadWarehouseData(String uuid) {

        // Reset the list's value, then load data from webservice

        warehouseData.k(new ArrayList<>());
        StockApi stockApi = UnsafeApiClient.getUnsafeClient().b(StockApi.class);

        stockApi.getWarehousesData(uuid).B(new d_2<ArrayList<WarehousesDataReqItem>>() {
            @Override
            public void a(b_2<ArrayList<WarehousesDataReqItem>> call, t_2<ArrayList<WarehousesDataReqItem>> response) {

                try {
                    if (response.a().size() > 0) {
                        warehouseData.k(response.a());
                    } else {
                        errorMessage.k("No data");
                    }
                } catch (Exception e) {
                    Log.wtf("Hulk-" + getClass().getName() + "-" + StockReportHelper.getCurrentLineNumber(), "" + e);
                    errorMessage.k("No data to show");
                }

            }

            @Override
            public void b(b_2<ArrayList<WarehousesDataReqItem>> call, Throwable t) {
                Log.wtf("Hulk-" + getClass().getName() + "-" + StockReportHelper.getCurrentLineNumber(), "" + t);
                errorMessage.k("Failed to load data");

            }
        });
    }
}
