package app.stock;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class UnsafeApiClient {
    private static Retrofit retrofitClient;

    // The Retrofit instance every repository uses; the default OkHttp client keeps the platform's certificate checks
    public static Retrofit getUnsafeClient() {
        // Built on the first call and reused afterwards. StockReportHelper.baseUrl is read only
        // then, so later changes to it are not picked up.
        if (retrofitClient == null) {
            retrofitClient = new Retrofit.Builder()
                    .baseUrl(StockReportHelper.baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    // Answers reach the repositories on the main thread, where their LiveData is set
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofitClient;
    }
}
