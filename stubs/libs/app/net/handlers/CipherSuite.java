// Stands for OkHttp 4's okhttp3.CipherSuite (e8.Internal only; its ORDER_BY_NAME is internal to OkHttp), reduced to its companion's name order.
package app.net.handlers;

import java.util.Comparator;

public final class CipherSuite {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        // Orders cipher suite names ignoring the 4-character "TLS_" / "SSL_" prefix
        public Comparator<String> getORDER_BY_NAME() {
            return new Comparator<String>() {
                @Override
                public int compare(String a, String b) {
                    return a.substring(Math.min(4, a.length())).compareTo(b.substring(Math.min(4, b.length())));
                }
            };
        }
    }
}
