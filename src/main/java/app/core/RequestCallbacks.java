package app.core;

import app.network.ApiException;

/**
 * A request reports back either through an event object or through an ApiException.
 */
public interface RequestCallbacks {
    void handleEvent(ApiRequest apiRequest, Object o);

    void handleResult(ApiRequest apiRequest, ApiException apiException);

    /** The names some callbacks give the two outcomes; their handleEvent and handleResult call them. */
    default void onSuccess(ApiRequest apiRequest, Object o) {
    }

    default void onError(ApiRequest apiRequest, ApiException apiException) {
    }
}
