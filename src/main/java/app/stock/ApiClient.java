/*
 * Builds one Retrofit instance on first use, pointed at StockReportHelper.baseUrl and able to
 * convert only plain strings and primitives.
 */
package app.stock;

import retrofit2.Retrofit;

import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {
    private static Retrofit retrofitClient;

    public static Retrofit getClient() {
        // The URL is read only here, so changing baseUrl afterwards does not affect the cached
        // client.
        if (ApiClient.retrofitClient == null) {
            ApiClient.retrofitClient = new Retrofit.Builder()
                    .baseUrl(StockReportHelper.baseUrl)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build();
        }

        return ApiClient.retrofitClient;
    }
}
