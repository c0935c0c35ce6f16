/*
 * Fetches the login records tied to the stored email and publishes the list to loginItems, with
 * error text going to message. loadLoginItems does not clear loginItems first, so observers keep
 * the previous list until the new reply arrives.
 */
package app.repository;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import app.stock.StockApi;
import app.stock.StockReportHelper;
import app.stock.UnsafeApiClient;
import com.mt.classystockmanagementapp.AllReqs.LoginReqItem;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class LoginItemsRepository {

    /**
     * Written only on failure paths; a successful load leaves any earlier message in place.
     */
    public static MutableLiveData<String> message = new MutableLiveData<>();
    public static MutableLiveData<ArrayList<LoginReqItem>> loginItems = new MutableLiveData<>();

    public static void loadLoginItems() {
        StockApi api = UnsafeApiClient.getUnsafeClient().create(StockApi.class);
        // The email comes from the preference store when the call is made, so it must be saved
        // before this runs.
        api.getLogins(StockReportHelper.preferenceStore.getString("email")).enqueue(new Callback<ArrayList<LoginReqItem>>() {
            @Override
            public void onResponse(Call<ArrayList<LoginReqItem>> call, Response<ArrayList<LoginReqItem>> response) {
                try {
                    // A non-2xx reply posts null to loginItems rather than setting message,
                    // because only an exception reaches the catch.
                    loginItems.setValue(response.body());
                } catch (Exception e) {
                    Log.wtf("Hulk-"+getClass().getName()+"-"+StockReportHelper.getCurrentLineNumber(), e + "");
                    message.setValue("No data to show");
                }
            }

            @Override
            public void onFailure(Call<ArrayList<LoginReqItem>> call, Throwable t) {
                Log.wtf("Hulk-"+getClass().getName()+"-"+StockReportHelper.getCurrentLineNumber(), t + "");
                message.setValue("Failed to load data");
            }
        });
    }
}
