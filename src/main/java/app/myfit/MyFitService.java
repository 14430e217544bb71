package app.myfit;

import app.core.ApiRequest;
import app.network.ApiException;

/** Receives the outcome of a MyFit (MF) API request. */
public interface MyFitService {
    void onSuccess(ApiRequest request, Object result);

    void onError(ApiRequest request, ApiException error);
}
