/*
 * Fetches one page of customers that match a query and publishes the reply through the static
 * customersResult LiveData. Each call creates its own StockApi and enqueues the request, so
 * loadCustomers returns before any data exists. Callers must observe the field rather than expect
 * a return value.
 */
package app.repository;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import app.stock.StockApi;
import app.stock.StockReportHelper;
import app.stock.UnsafeApiClient;
import com.mt.classystockmanagementapp.AllReqs.CustomersResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomersRepository {
    /**
     * Observers must handle null as well as a page body, because both failure paths below post
     * null.
     */
    public static MutableLiveData<CustomersResponse> customersResult=new MutableLiveData<>();

    public static void loadCustomers(int pageIndex,String query) {
        StockApi api = UnsafeApiClient.getUnsafeClient().create(StockApi.class);
        api.getCustomers(pageIndex,query)
                .enqueue(new Callback<CustomersResponse>() {
            @Override
            public void onResponse(Call<CustomersResponse> call, Response<CustomersResponse> response) {
                try {
                    // A non-2xx status posts null here, because Retrofit leaves the body null in
                    // that case.
                    customersResult.setValue(response.body());
                }catch (Exception e){
                    Log.wtf("Hulk-"+getClass().getName()+"-"+StockReportHelper.getCurrentLineNumber(),e+"");
                    customersResult.setValue(null);
                }
            }
            @Override
            public void onFailure(Call<CustomersResponse> call, Throwable t) {
                customersResult.setValue(null);
                Log.wtf("Hulk-"+getClass().getName()+"-"+StockReportHelper.getCurrentLineNumber(), t + "");
            }
        });
    }
}
