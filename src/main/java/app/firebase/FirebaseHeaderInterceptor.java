package app.firebase;

import g5.f_2;

import q5.i_2;

import s4.j_2;

public class FirebaseHeaderInterceptor implements HeaderProvider {
    private final i5.b_2<i_2> platformInfoProvider;
    private final i5.b_2<f_2> heartbeatInfoProvider;

    static {
        io.grpc.Metadata.AsciiMarshaller<String> currentHeader = io.grpc.Metadata.ASCII_STRING_MARSHALLER;
        io.grpc.Metadata.Key.of("x-firebase-client-log-type", currentHeader);
        io.grpc.Metadata.Key.of("x-firebase-client", currentHeader);
        io.grpc.Metadata.Key.of("x-firebase-gmpid", currentHeader);
    }

    public FirebaseHeaderInterceptor(i5.b_2<i_2> platformInfoProvider, i5.b_2<f_2> heartbeatInfoProvider, j_2 config) {
        this.platformInfoProvider = platformInfoProvider;
        this.heartbeatInfoProvider = heartbeatInfoProvider;
    }

}
