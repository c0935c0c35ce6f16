package app.stock;

import fa.u_2;

import ha.k_2;

public class ApiClient {
    private static u_2 retrofitClient;

    public static u_2 getClient() {
        if (ApiClient.retrofitClient == null) {
            ApiClient.retrofitClient = new u_2.b_2()
                    .c(StockReportHelper.baseUrl)
                    .a(k_2.f())
                    .d();
        }

        return ApiClient.retrofitClient;
    }
}
