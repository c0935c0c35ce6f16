/*
 * Declares a callback that takes an OkHttp route and response and returns a follow-up Request,
 * with a shared authenticator constant and the NONE handler, which always returns null.
 */
package app.net.handlers;

import app.net.client.JavaNetAuthenticator;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public interface ResponseHandler {
    JavaNetAuthenticator JAVA_NET_AUTHENTICATOR = new JavaNetAuthenticator(null, 1, null);
    // handler that never produces a result
    public static final ResponseHandler NONE = new Handlers.NullResponseHandler();

    Request handle(Route request, Response response);

    public static final class Handlers {
        /**
         * The private constructor keeps this holder class from being instantiated.
         */
        private Handlers() {}

        private static final class NullResponseHandler implements ResponseHandler {
            public NullResponseHandler() {}

            @Override
            public Request handle(Route request, Response response) {
                return null;
            }
        }
    }
}
