package api;

import app.core.ApiRequest;
import app.core.RequestCallbacks;
import app.network.ApiException;

/**
 * An ApiRequest under the names some requests use: the callbacks as listener, the set-up hook as
 * prepare(), the failure as getError(), and the HTTP method by name ("GET", "POST", ...).
 */
public abstract class BaseRequest extends ApiRequest {
    public final RequestCallbacks listener;
    /** The HTTP method's name, set in prepare(); it goes out as the request's method. */
    public String method;

    public BaseRequest(RequestCallbacks listener) {
        super(listener);
        this.listener = listener;
    }

    /** Sets the method and parameters before the request goes out. */
    public void prepare() {
    }

    @Override
    public void prepareRequest() {
        prepare();
        if (method != null) {
            this.httpMethod = method;
        }
    }

    public ApiException getError() {
        return getApiException();
    }
}
