// Stands for OkHttp 4's okhttp3.ConnectionSpec (e8.Internal only; its cipherSuitesAsString is private to OkHttp), reduced to that getter.
package app.net.handlers;

public interface ConnectionSpec {
    String[] cipherSuitesAsString();
}
