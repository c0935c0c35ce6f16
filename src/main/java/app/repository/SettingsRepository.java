/*
 * Loads the app settings list from the server and publishes it to settings, with failure text
 * going to message. loadSettings neither clears settings first nor checks the list size. The
 * previous settings stay until a reply arrives, and any reply body is then posted as it is.
 */
package app.repository;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import app.stock.StockApi;
import app.stock.StockReportHelper;
import app.stock.UnsafeApiClient;
import com.mt.classystockmanagementapp.AllReqs.SettingsReq;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class SettingsRepository {

    public static MutableLiveData<String> message = new MutableLiveData<>();
    /**
     * It can become null after a non-2xx reply, because that body is posted without a check.
     */
    public static MutableLiveData<ArrayList<SettingsReq>> settings = new MutableLiveData<>();

    public static void loadSettings() {
        StockApi api = UnsafeApiClient.getUnsafeClient().create(StockApi.class);
        api.getSettings()
                .enqueue(new Callback<ArrayList<SettingsReq>>() {
                    @Override
                    public void onResponse(Call<ArrayList<SettingsReq>> call, Response<ArrayList<SettingsReq>> response) {
                        try {
                            // An empty or null body is passed straight to observers; only an
                            // exception reaches message.
                            settings.setValue(response.body());
                        } catch (Exception e) {
                            Log.wtf("Hulk-"+getClass().getName()+"-"+StockReportHelper.getCurrentLineNumber(), e + "");
                            message.setValue("No data to show ");

                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<SettingsReq>> call, Throwable t) {
                        Log.wtf("Hulk-"+getClass().getName()+"-"+StockReportHelper.getCurrentLineNumber(), t + "");
                        // settings is left as it was, so observers keep the last settings loaded.
                        message.setValue("Failed to load data");

                    }
                });
    }
}
