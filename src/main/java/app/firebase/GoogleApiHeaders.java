package app.firebase;

public class GoogleApiHeaders {

    static {
        m7.a_2.d_2<String> prefixHeader = m7.a_2.a;
        m7.a_2.e_2.b("x-goog-api-client", prefixHeader);
        m7.a_2.e_2.b("google-cloud-resource-prefix", prefixHeader);
    }

    public static void setValue(String value) {}

}
