package app.core;

import app.network.ApiException;
import app.network.BaseRequest;

/**
 * Receives a request's parsed result or its error (CallbackDispatcher's request side).
 */
public interface ApiRequestCallbacks {
    void onResultReceived(BaseRequest request, Object result);

    void onFailureResult(BaseRequest request, ApiException error);
}
