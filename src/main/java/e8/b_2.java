package e8;

import app.net.handlers.i_2;
import app.net.handlers.l_2;

import java.util.Objects;

public final class b_2 {

    public static final String[] effectiveCipherSuites(l_2 handshake, String[] socketEnabledCipherSuites) {
        Objects.requireNonNull(handshake, "$this$effectiveCipherSuites");
        Objects.requireNonNull(socketEnabledCipherSuites, "socketEnabledCipherSuites");
        return handshake.d() != null ? c_2.A(socketEnabledCipherSuites, handshake.d(), i_2.t.c()) : socketEnabledCipherSuites;
    }
}
