package app.firebase;

public class GoogleApiHeaders {

    static {
        io.grpc.Metadata.AsciiMarshaller<String> prefixHeader = io.grpc.Metadata.ASCII_STRING_MARSHALLER;
        io.grpc.Metadata.Key.of("x-goog-api-client", prefixHeader);
        io.grpc.Metadata.Key.of("google-cloud-resource-prefix", prefixHeader);
    }

    public static void setValue(String value) {}

}
