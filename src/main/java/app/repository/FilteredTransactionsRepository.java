/*
 * Fetches the transactions for one date and warehouse id from the stock web service and publishes
 * the result through two static LiveData fields that every observer in the app shares. Each call
 * first queues a reset of the list to empty on the main thread and then enqueues the Retrofit
 * request. The callback fills either the list or errorMessage. Later calls overwrite the same
 * fields.
 */
package app.repository;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import app.stock.StockApi;
import app.stock.StockReportHelper;
import app.stock.UnsafeApiClient;

import com.mt.classystockmanagementapp.AllReqs.TransactionReqItem;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class FilteredTransactionsRepository {

    public static MutableLiveData<ArrayList<TransactionReqItem>> transactions = new MutableLiveData<>();
    public static MutableLiveData<String> errorMessage = new MutableLiveData<>();

    public static void loadFilteredTransactions(String date, String warehouseId) {

        // Reset the list's value, then load data from webservice

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Posting through the main looper lets callers run on any thread, because
                // LiveData.setValue must be called on the main thread.
                transactions.setValue(new ArrayList<>());
            }
        });
        StockApi stockApi = UnsafeApiClient.getUnsafeClient().create(StockApi.class);

        stockApi.getFilteredTransactions(date, warehouseId).enqueue(new Callback<ArrayList<TransactionReqItem>>() {
            @Override
            public void onResponse(Call<ArrayList<TransactionReqItem>> call, Response<ArrayList<TransactionReqItem>> response) {
                try {
                    // An empty list leaves the earlier reset value in place and reports no data
                    // instead. A null body makes size() throw, and the catch turns that into No
                    // data to show.
                    if (response.body().size() > 0) {
                        transactions.setValue(response.body());
                    } else {
                        errorMessage.setValue("no data");
                    }
                } catch (Exception e) {
                    Log.wtf("Hulk-" + getClass().getName() + "-" + StockReportHelper.getCurrentLineNumber(), "" + e);
                    errorMessage.setValue("No data to show");
                }
            }

            @Override
            public void onFailure(Call<ArrayList<TransactionReqItem>> call, Throwable t) {
                Log.wtf("Hulk-" + getClass().getName() + "-" + StockReportHelper.getCurrentLineNumber(), "" + t);
                // Network or conversion failures leave the list as the reset emptied it.
                errorMessage.setValue("Failed to load data");

            }
        });
    }
}
