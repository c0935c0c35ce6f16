/*
 * Loads the records for one staff login on one date and publishes them to staffReportItems, with
 * reasons for no data going to message. loadStaffReport clears the list, enqueues getStaffRecords,
 * and logs the request URL in the callback. The list is filled only when the server returned at
 * least one record.
 */
package app.repository;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import app.stock.StockApi;
import app.stock.StockReportHelper;
import app.stock.UnsafeApiClient;
import com.mt.classystockmanagementapp.AllReqs.StaffReoprtReqItem;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class StaffReportRepository {

    public static MutableLiveData<String> message = new MutableLiveData<>();
    public static MutableLiveData<ArrayList<StaffReoprtReqItem>> staffReportItems = new MutableLiveData<>();

    public static void loadStaffReport(String loginId, String date) {
        // Clearing first means switching login or date removes the earlier report at once, before
        // the reply arrives.
        staffReportItems.setValue(new ArrayList<>());
        StockApi api = UnsafeApiClient.getUnsafeClient().create(StockApi.class);
        // The login id and date are passed through unchanged; any date format check happens
        // outside this class.
        api.getStaffRecords(loginId,date).enqueue(new Callback<ArrayList<StaffReoprtReqItem>>() {
            @Override
            public void onResponse(Call<ArrayList<StaffReoprtReqItem>> call, Response<ArrayList<StaffReoprtReqItem>> response) {
                try {
                    // This logs the final URL with both query values, to help trace empty reports.
                    Log.wtf("Hulk-"+getClass().getName()+"-"+StockReportHelper.getCurrentLineNumber(),response.raw().request().url()+"");
                    // A null body throws and posts "No data to show"; an empty list posts "No
                    // data" and keeps the cleared list.
                    if(response.body().size()>0)
                        staffReportItems.setValue(response.body());
                    else
                        message.setValue("No data");
                } catch (Exception e) {
                    Log.wtf("Hulk-"+getClass().getName()+"-"+StockReportHelper.getCurrentLineNumber(), e + "");
                    message.setValue("No data to show");
                }
            }
            @Override
            public void onFailure(Call<ArrayList<StaffReoprtReqItem>> call, Throwable t) {
                Log.wtf("Hulk-"+getClass().getName()+"-"+StockReportHelper.getCurrentLineNumber(), t + "");
                message.setValue("Failed to load data");
            }
        });
    }
}
