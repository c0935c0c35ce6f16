package app.net.handlers;

import app.net.client.ApiClient;

public interface ResponseHandler {
    ApiClient api_client = new ApiClient(null, 1, null);
    // handler that never produces a result
    public static final ResponseHandler No_op = new Handlers.NullResponseHandler();

    Result handle(Request request, Response response);

    public static final class Handlers {
        private Handlers() {}

        private static final class NullResponseHandler implements ResponseHandler {
            public NullResponseHandler() {}

            @Override
            public Result handle(Request request, Response response) {
                return null;
            }
        }
    }
}
