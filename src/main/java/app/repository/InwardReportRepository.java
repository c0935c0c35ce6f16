/*
 * Requests the inward report for one product, date and type, then publishes the rows to
 * inwardReportItems or a text reason to message. exportInwardReport first empties the list so
 * observers drop stale rows, and then enqueues the call. The callback fills the list only when the
 * server returned at least one row.
 */
package app.repository;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import app.stock.StockApi;
import app.stock.StockReportHelper;
import app.stock.UnsafeApiClient;
import com.mt.classystockmanagementapp.AllReqs.InwardReportItem;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class InwardReportRepository {

    public static MutableLiveData<String> message = new MutableLiveData<>();
    public static MutableLiveData<ArrayList<InwardReportItem>> inwardReportItems = new MutableLiveData<>();

    public static void exportInwardReport(String date,String productId,String type) {
        // This clear happens synchronously before the request, so the method must run on the main
        // thread, as LiveData.setValue requires.
        inwardReportItems.setValue(new ArrayList<>());
        StockApi api = UnsafeApiClient.getUnsafeClient().create(StockApi.class);
        // The order differs from this method's parameters: productId is passed first, then date,
        // then type.
        api.getInwardReport(productId,date,type)
                .enqueue(new Callback<ArrayList<InwardReportItem>>() {
                    @Override
                    public void onResponse(Call<ArrayList<InwardReportItem>> call, Response<ArrayList<InwardReportItem>> response) {
                        try {
                            // A null body throws here and ends in "No data to show". An empty list
                            // leaves inwardReportItems as the empty list set above and posts "no
                            // data to export".
                            if(response.body().size()>0)
                                inwardReportItems.setValue(response.body());
                            else
                                message.setValue("no data to export");
                        }catch (Exception e){
                            Log.wtf("Hulk-"+getClass().getName()+"-"+StockReportHelper.getCurrentLineNumber(),e+"");
                            message.setValue("No data to show");
                        }
                    }
                    @Override
                    public void onFailure(Call<ArrayList<InwardReportItem>> call, Throwable t) {
                        Log.wtf("Hulk-"+getClass().getName()+"-"+StockReportHelper.getCurrentLineNumber(), t + "");
                        message.setValue("Failed to load data");
                    }
                });
    }
}
