/*
 * Sends a new holding record to the server and publishes the server's status reply through
 * statusResult. addHolding reads the current user id from the preference store and passes it with
 * the other fields in one request. The reply arrives through the callback, not as a return value.
 */
package app.repository;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import app.stock.StockApi;
import app.stock.StockReportHelper;
import app.stock.UnsafeApiClient;
import com.mt.classystockmanagementapp.AllReqs.StatusMessageResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserUpdateRepository {
    /**
     * Holds the last status reply, or null after a failed call or a non-2xx reply. Observers must
     * be active when the reply lands to see each result.
     */
    public static MutableLiveData<StatusMessageResponse> statusResult=new MutableLiveData<>();

    public static void addHolding(String productId,String customerId,String quantity, String warehouseId,String remark, String customerName) {
        StockApi api = UnsafeApiClient.getUnsafeClient().create(StockApi.class);
        // The user id is read when the call is made, so it must be stored before this runs. The
        // quantity is sent as the caller's string without parsing.
        api.addHolding(StockReportHelper.preferenceStore.getString("userid"),productId,customerId,quantity,warehouseId,remark,customerName)
                .enqueue(new Callback<StatusMessageResponse>() {
            @Override
            public void onResponse(Call<StatusMessageResponse> call, Response<StatusMessageResponse> response) {
                try {
                    statusResult.setValue(response.body());
                }catch (Exception e){
                    Log.wtf("Hulk-"+getClass().getName()+"-"+StockReportHelper.getCurrentLineNumber(),e+"");
                    statusResult.setValue(null);
                }
            }
            @Override
            public void onFailure(Call<StatusMessageResponse> call, Throwable t) {
                // Null is posted first so observers learn of the failure even though no status
                // body exists.
                statusResult.setValue(null);
                Log.wtf("Hulk-"+getClass().getName()+"-"+StockReportHelper.getCurrentLineNumber(), t + "");
            }
        });
    }
}
