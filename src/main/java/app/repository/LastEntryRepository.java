/*
 * Fetches the most recent entry for one product and publishes it, or null, through the static
 * lastEntryResult LiveData. Each call builds its own StockApi and enqueues the request
 * asynchronously. Callers therefore observe the field rather than read a result.
 */
package app.repository;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import app.stock.StockApi;
import app.stock.StockReportHelper;
import app.stock.UnsafeApiClient;
import com.mt.classystockmanagementapp.AllReqs.LastEntryResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LastEntryRepository {

    /**
     * Holds null after a network failure or a non-2xx reply. A later call overwrites the entry
     * from an earlier one, even one for a different product.
     */
    public static MutableLiveData<LastEntryResponse> lastEntryResult=new MutableLiveData<>();

    public static void loadLastEntry(String productId) {
        StockApi api = UnsafeApiClient.getUnsafeClient().create(StockApi.class);
        api.getLastEntry(productId)
                .enqueue(new Callback<LastEntryResponse>() {
            @Override
            public void onResponse(Call<LastEntryResponse> call, Response<LastEntryResponse> response) {
                try {
                    lastEntryResult.setValue(response.body());
                }catch (Exception e){
                    Log.wtf("Hulk-"+getClass().getName()+"-"+StockReportHelper.getCurrentLineNumber(),e+"");
                    lastEntryResult.setValue(null);
                }
            }
            @Override
            public void onFailure(Call<LastEntryResponse> call, Throwable t) {
                // Null is posted before logging, so observers are told about a failed call in the
                // same way as an empty reply.
                lastEntryResult.setValue(null);
                Log.wtf("Hulk-"+getClass().getName()+"-"+StockReportHelper.getCurrentLineNumber(), t + "");
            }
        });
    }
}
