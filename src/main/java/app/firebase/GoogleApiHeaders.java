/*
 * Declares two gRPC ASCII header keys, one for the Google API client and one for the cloud
 * resource prefix, when the class first loads.
 */
package app.firebase;

public class GoogleApiHeaders {

    static {
        io.grpc.Metadata.AsciiMarshaller<String> stringMarshaller = io.grpc.Metadata.ASCII_STRING_MARSHALLER;
        io.grpc.Metadata.Key.of("x-goog-api-client", stringMarshaller);
        io.grpc.Metadata.Key.of("google-cloud-resource-prefix", stringMarshaller);
    }

    public static void setValue(String value) {}

}
