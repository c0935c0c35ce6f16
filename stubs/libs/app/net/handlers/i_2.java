// Stands for OkHttp 4's okhttp3.CipherSuite (leftover e8/b_2 only), reduced to its companion's name order c() (ORDER_BY_NAME).
package app.net.handlers;

import java.util.Comparator;

public final class i_2 {
    public static final Companion t = new Companion();

    public static final class Companion {
        // Orders cipher suite names ignoring the 4-character "TLS_" / "SSL_" prefix
        public Comparator<String> c() {
            return new Comparator<String>() {
                @Override
                public int compare(String a, String b) {
                    return a.substring(Math.min(4, a.length())).compareTo(b.substring(Math.min(4, b.length())));
                }
            };
        }
    }
}
