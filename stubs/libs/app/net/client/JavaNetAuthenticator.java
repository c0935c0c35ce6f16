// Stands for OkHttp 4's okhttp3.internal.authenticator.JavaNetAuthenticator (ResponseHandler only; the project's OkHttp 3 has none), with its Kotlin default-arguments constructor.
package app.net.client;

public class JavaNetAuthenticator {
    public JavaNetAuthenticator(Object dns, int defaultsMask, Object marker) {
    }
}
