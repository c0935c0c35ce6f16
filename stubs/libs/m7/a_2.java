// Stands for grpc-api's io.grpc.Metadata (leftover app/firebase files only; grpc is not in the build): ASCII marshaller a and Key.of as e_2.b.
package m7;

import java.util.Locale;

public final class a_2 {

    public interface d_2<T> {
    }

    public static final d_2<String> a = new d_2<String>() {
    };

    public static final class e_2<T> {
        private final String name;
        private final d_2<T> marshaller;

        private e_2(String name, d_2<T> marshaller) {
            this.name = name;
            this.marshaller = marshaller;
        }

        // Header keys are case-insensitive and kept in lower case
        public static <T> e_2<T> b(String name, d_2<T> marshaller) {
            return new e_2<>(name.toLowerCase(Locale.ROOT), marshaller);
        }
    }
}
