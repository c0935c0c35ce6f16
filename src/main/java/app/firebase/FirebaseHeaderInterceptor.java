/*
 * Acts as a Firestore gRPC metadata provider holding Firebase providers for user-agent and
 * heartbeat data, and declares three Firebase client header keys when the class loads.
 */
package app.firebase;

import com.google.firebase.FirebaseOptions;

import com.google.firebase.firestore.remote.GrpcMetadataProvider;

import com.google.firebase.heartbeatinfo.HeartBeatInfo;

import com.google.firebase.inject.Provider;

import com.google.firebase.platforminfo.UserAgentPublisher;

public class FirebaseHeaderInterceptor implements GrpcMetadataProvider {
    private final Provider<UserAgentPublisher> platformInfoProvider;
    private final Provider<HeartBeatInfo> heartbeatInfoProvider;

    static {
        // Metadata.Key.of checks each header name while the class initializes, so a malformed name
        // would make class loading fail.
        io.grpc.Metadata.AsciiMarshaller<String> stringMarshaller = io.grpc.Metadata.ASCII_STRING_MARSHALLER;
        io.grpc.Metadata.Key.of("x-firebase-client-log-type", stringMarshaller);
        io.grpc.Metadata.Key.of("x-firebase-client", stringMarshaller);
        io.grpc.Metadata.Key.of("x-firebase-gmpid", stringMarshaller);
    }

    /**
     * Keeps both providers as passed; neither is called here.
     */
    public FirebaseHeaderInterceptor(Provider<UserAgentPublisher> platformInfoProvider, Provider<HeartBeatInfo> heartbeatInfoProvider, FirebaseOptions config) {
        this.platformInfoProvider = platformInfoProvider;
        this.heartbeatInfoProvider = heartbeatInfoProvider;
    }

}
