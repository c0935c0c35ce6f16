/*
 * Fetches one page of a customer's holdings from StockApi and publishes the reply through the
 * shared static holdingResult LiveData. loadCustomersHolding builds a new StockApi from
 * UnsafeApiClient on every call and enqueues the request. It returns at once, and the Retrofit
 * callback later writes either the parsed body or null.
 */
package app.repository;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import app.stock.StockApi;
import app.stock.StockReportHelper;
import app.stock.UnsafeApiClient;
import com.mt.classystockmanagementapp.AllReqs.CustomersHoldingResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomersHoldingRepository {
    /**
     * Every caller shares this field, and each finished request overwrites it, so with overlapping
     * calls the last reply to arrive wins. Null marks a failed call or a reply with no body.
     */
    public static MutableLiveData<CustomersHoldingResponse> holdingResult=new MutableLiveData<>();

    public static void loadCustomersHolding(int pageIndex,String query,String customerId) {
        StockApi api = UnsafeApiClient.getUnsafeClient().create(StockApi.class);
        api.getCustomerHoldings(pageIndex,query,customerId)
                .enqueue(new Callback<CustomersHoldingResponse>() {
            @Override
            public void onResponse(Call<CustomersHoldingResponse> call, Response<CustomersHoldingResponse> response) {
                try {
                    // Retrofit gives a null body for a non-2xx status, so an error reply reaches
                    // observers as null without entering the catch.
                    holdingResult.setValue(response.body());
                }catch (Exception e){
                    // The tag joins the anonymous callback's class name with the result of
                    // StockReportHelper.getCurrentLineNumber.
                    Log.wtf("Hulk-"+getClass().getName()+"-"+StockReportHelper.getCurrentLineNumber(),e+"");
                    holdingResult.setValue(null);
                }
            }
            @Override
            public void onFailure(Call<CustomersHoldingResponse> call, Throwable t) {
                holdingResult.setValue(null);
                Log.wtf("Hulk-"+getClass().getName()+"-"+StockReportHelper.getCurrentLineNumber(), t + "");
            }
        });
    }
}
