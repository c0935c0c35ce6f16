/*
 * Creates one shared Retrofit instance on first use, using an OkHttp client whose TLS socket
 * factory is built from the system's default trust managers. String and primitive bodies go
 * through the scalars converter; other types fall through to Gson.
 */
package app.stock;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import retrofit2.converter.scalars.ScalarsConverterFactory;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TlsApiClient {
    private static Retrofit tlsRetrofitClient;

    // Returns a Retrofit instance with two converter factories and an explicitly configured TLS client
    public static Retrofit getClient() {
        if (tlsRetrofitClient == null) {
            OkHttpClient.Builder builder = createTlsConfig();

            // Retrofit asks converter factories in registration order; Gson accepts any type, so
            // it must stay after scalars or it would take String bodies too.
            tlsRetrofitClient = new Retrofit.Builder()
                    .baseUrl(StockReportHelper.baseUrl)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                    .client(builder.build())
                    .build();
        }
        return tlsRetrofitClient;
    }

    // Configures the HTTP client builder with the platform's default certificate checks
    public static OkHttpClient.Builder createTlsConfig() {
        try {
            // Trust managers backed by the system trust store
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

            final SSLContext sslContext = SSLContext.getInstance("TLS");
            // The null key-manager argument means no client certificate is offered during the
            // handshake.
            sslContext.init(null, trustManagers, new SecureRandom());

            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // The cast assumes the first trust manager is an X509TrustManager; OkHttp needs it
            // alongside the socket factory.
            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0]);
            return builder;

        } catch (Exception e) {
            // Any setup error becomes a RuntimeException, and since StockReportHelper calls
            // getClient in a static initializer, that class would then fail to load.
            throw new RuntimeException(e);
        }
    }
}
