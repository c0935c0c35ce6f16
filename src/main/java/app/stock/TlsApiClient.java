package app.stock;

import app.net.handlers.b0_2;

import fa.u_2;

import ha.k_2;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TlsApiClient {
    private static u_2 tlsRetrofitClient;

    // Returns a Retrofit instance with two converter factories and an explicitly configured TLS client
    public static u_2 getClient() {
        if (tlsRetrofitClient == null) {
            b0_2.a_2 builder = createTlsConfig();

            tlsRetrofitClient = new u_2.b_2()
                    .c(StockReportHelper.baseUrl)
                    .a(k_2.f())
                    .a(ga.a_2.f())
                    .f(builder.a())
                    .d();
        }
        return tlsRetrofitClient;
    }

    // Configures the HTTP client builder with the platform's default certificate checks
    public static b0_2.a_2 createTlsConfig() {
        try {
            // Trust managers backed by the system trust store
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, new SecureRandom());

            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            b0_2.a_2 builder = new b0_2.a_2();
            builder.G(sslSocketFactory, (X509TrustManager) trustManagers[0]);
            return builder;

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
