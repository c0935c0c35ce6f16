// Stands for OkHttp 4's okhttp3.internal.authenticator.JavaNetAuthenticator (leftover ResponseHandler only), with its Kotlin default-arguments constructor.
package app.net.client;

public class ApiClient {
    public ApiClient(Object dns, int defaultsMask, Object marker) {
    }
}
