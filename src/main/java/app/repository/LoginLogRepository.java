/*
 * Loads the full login log and publishes it to loginLogs, with any problem reported as text in
 * message. loadLoginLogs empties the list first and then enqueues getAllLogins. The callback logs
 * the request URL and replaces the list only when the body has entries.
 */
package app.repository;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import app.stock.StockApi;
import app.stock.StockReportHelper;
import app.stock.UnsafeApiClient;
import com.mt.classystockmanagementapp.AllReqs.AllLoginReq;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class LoginLogRepository {

    public static MutableLiveData<String> message = new MutableLiveData<>();
    public static MutableLiveData<ArrayList<AllLoginReq>> loginLogs = new MutableLiveData<>();

    public static void loadLoginLogs() {
        // The list is cleared before the request, so observers show an empty log while waiting and
        // after any failure.
        loginLogs.setValue(new ArrayList<>());
        StockApi api = UnsafeApiClient.getUnsafeClient().create(StockApi.class);
        api.getAllLogins().enqueue(new Callback<ArrayList<AllLoginReq>>() {
            @Override
            public void onResponse(Call<ArrayList<AllLoginReq>> call, Response<ArrayList<AllLoginReq>> response) {
                try {
                    // This logs the final request URL. The call does not depend on the body, so it
                    // runs even for error replies.
                    Log.wtf("Hulk-"+getClass().getName()+"-"+StockReportHelper.getCurrentLineNumber(),response.raw().request().url()+"");
                    // A null body throws here and posts "No data to show"; an empty body posts "no
                    // data" and leaves the cleared list.
                    if (response.body().size() > 0)
                        loginLogs.setValue(response.body());
                    else
                        message.setValue("no data");
                } catch (Exception e) {
                    Log.wtf("Hulk-"+getClass().getName()+"-"+StockReportHelper.getCurrentLineNumber(), e + "");
                    message.setValue("No data to show");
                }
            }

            @Override
            public void onFailure(Call<ArrayList<AllLoginReq>> call, Throwable t) {
                Log.wtf("Hulk-"+getClass().getName()+"-"+StockReportHelper.getCurrentLineNumber(), t + "");
                message.setValue("Failed to load data");

            }
        });
    }
}
