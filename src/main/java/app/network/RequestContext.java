/*
 * Chains default callbacks so a success passes through eleven methods and a failure through ten,
 * each handing the same arguments to the next, until the last of each chain, which does nothing.
 * An override stops the chain at that point unless it calls the interface's default itself.
 */
package app.network;

/**
 * Hears how a BaseRequest ended. Requests call onSuccessResponse / onErrorResponse (and a few the
 * other names). Listeners implement one success and one failure method under the name they use;
 * every name hands on to the next one below it, so whichever one a listener implements is reached.
 */
public interface RequestContext {

    /**
     * Entry point that requests call on success. From here the call runs through the methods below
     * in the order they are declared.
     */
    default void onSuccessResponse(BaseRequest request, Object result) {
        onRequestSuccess(request, result);
    }

    default void onRequestSuccess(BaseRequest request, Object result) {
        dispatchOnUiThread(request, result);
    }

    /**
     * No thread switch happens here; onSuccess runs on whichever thread called in.
     */
    default void dispatchOnUiThread(BaseRequest request, Object result) {
        onSuccess(request, result);
    }

    default void onSuccess(BaseRequest request, Object result) {
        onResult(request, result);
    }

    default void onResult(BaseRequest request, Object result) {
        onModuleLoaded(request, result);
    }

    default void onModuleLoaded(BaseRequest request, Object result) {
        dispatchWithArg(request, result);
    }

    default void dispatchWithArg(BaseRequest request, Object result) {
        deliverResult(request, result);
    }

    default void deliverResult(BaseRequest request, Object result) {
        onResponse(request, result);
    }

    default void onResponse(BaseRequest request, Object result) {
        onTokenReceived(request, result);
    }

    default void onTokenReceived(BaseRequest request, Object result) {
        onPaymentUpdate(request, result);
    }

    /**
     * End of the success chain: if nothing along it is overridden, the result is dropped.
     */
    default void onPaymentUpdate(BaseRequest request, Object result) {
    }

    /**
     * Failure entry point. For example, ProfileCallbacks overrides onFailure, so onErrorResponse,
     * onRequestError and notifyResult lead to it, and onError and the rest never run for it.
     */
    default void onErrorResponse(BaseRequest request, ApiException error) {
        onRequestError(request, error);
    }

    default void onRequestError(BaseRequest request, ApiException error) {
        notifyResult(request, error);
    }

    default void notifyResult(BaseRequest request, ApiException error) {
        onFailure(request, error);
    }

    default void onFailure(BaseRequest request, ApiException error) {
        onError(request, error);
    }

    default void onError(BaseRequest request, ApiException error) {
        onLoadFailed(request, error);
    }

    default void onLoadFailed(BaseRequest request, ApiException error) {
        onEvent(request, error);
    }

    default void onEvent(BaseRequest request, ApiException error) {
        deliverState(request, error);
    }

    default void deliverState(BaseRequest request, ApiException error) {
        onRequestFailure(request, error);
    }

    default void onRequestFailure(BaseRequest request, ApiException error) {
        onTokenFailure(request, error);
    }

    /**
     * End of the failure chain: an error that nothing handled is discarded here.
     */
    default void onTokenFailure(BaseRequest request, ApiException error) {
    }
}
