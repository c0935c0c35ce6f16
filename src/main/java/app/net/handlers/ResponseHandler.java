package app.net.handlers;

import app.net.client.ApiClient;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public interface ResponseHandler {
    ApiClient api_client = new ApiClient(null, 1, null);
    // handler that never produces a result
    public static final ResponseHandler No_op = new Handlers.NullResponseHandler();

    Request handle(Route request, Response response);

    public static final class Handlers {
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
