// Stands for OkHttp 4's okhttp3.ConnectionSpec (leftover e8/b_2 only), reduced to its cipherSuitesAsString getter d().
package app.net.handlers;

public interface l_2 {
    String[] d();
}
