package app.repository;

import android.util.Log;

import androidx.lifecycle.p_2;

import app.stock.StockApi;
import app.stock.StockReportHelper;
import app.stock.UnsafeApiClient;

import com.mt.classystockmanagementapp.AllReqs.WarehousesReqItem;

import fa.b_2;
import fa.d_2;
import fa.t_2;

import java.util.ArrayList;

public class WarehousesRepository {

    public static p_2<ArrayList<WarehousesReqItem>> warehouses = new p_2<>();
    public static p_2<String> errorMessage = new p_2<>();

    public static void loadWarehouses() {

        // Reset the list's value, then load data from webservice

        warehouses.k(new ArrayList<>());
        StockApi stockApi = UnsafeApiClient.getUnsafeClient().b(StockApi.class);

        stockApi.getWarehouses().B(new d_2<ArrayList<WarehousesReqItem>>() {
            @Override
            public void a(b_2<ArrayList<WarehousesReqItem>> call, t_2<ArrayList<WarehousesReqItem>> response) {

                try {
                    if (response.a().size() > 0) {
                        warehouses.k(response.a());
                    } else {
                        errorMessage.k("No data");
                    }
                } catch (Exception e) {
                    Log.wtf("Hulk-" + getClass().getName() + "-" + StockReportHelper.getCurrentLineNumber(), "" + e);
                    errorMessage.k("No data to show");
                }

            }

            @Override
            public void b(b_2<ArrayList<WarehousesReqItem>> call, Throwable t) {
                Log.wtf("Hulk-" + getClass().getName() + "-" + StockReportHelper.getCurrentLineNumber(), "" + t);
                errorMessage.k("Failed to load data");

            }
        });
    }
}
