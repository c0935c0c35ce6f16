/*
 * Works out which cipher suites a socket may use under a connection spec.
 */
package e8;

import app.net.handlers.CipherSuite;
import app.net.handlers.ConnectionSpec;

import java.util.Objects;

public final class Internal {

    public static final String[] effectiveCipherSuites(ConnectionSpec connectionSpec, String[] socketEnabledCipherSuites) {
        Objects.requireNonNull(connectionSpec, "$this$effectiveCipherSuites");
        Objects.requireNonNull(socketEnabledCipherSuites, "socketEnabledCipherSuites");
        // If the spec lists suites, the socket's enabled suites are intersected with that list,
        // compared by ORDER_BY_NAME. If it lists none, the socket's own array is returned as it
        // is.
        return connectionSpec.cipherSuitesAsString() != null ? Util.intersect(socketEnabledCipherSuites, connectionSpec.cipherSuitesAsString(), CipherSuite.Companion.getORDER_BY_NAME()) : socketEnabledCipherSuites;
    }
}
