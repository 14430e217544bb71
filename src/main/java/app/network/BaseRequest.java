package app.network;

import java.io.IOException;

import org.json.JSONObject;

import okhttp3.Response;

import app.core.ApiRequest;

/**
 * A request that reports to a RequestContext. prepareRequest adds the default parameters and sends
 * the call (subclasses may hold it back, e.g. until a token is fresh, and call it again later).
 * Parameters go as form fields or in the query unless bodyMode is set to 1. A failed call goes to
 * onRequestFailure, which fills getException(); subclasses pass it on.
 */
public class BaseRequest extends ApiRequest implements api.ApiResponse {
    public RequestContext requestContext;
    public RequestContext listener;
    /**
     * The numbered method (0 GET, 1 POST, ...), as some subclasses name it; method wins when set.
     */
    public int requestMethod = GET;
    public String apiCode;
    /** What the caller attached to the request for its answer (a module request: the deep link to open). */
    public Object data;

    public BaseRequest(String url, RequestContext requestContext) {
        super(url, null);
        this.requestContext = requestContext;
        this.listener = requestContext;
        this.bodyMode = 0;
    }

    @Override
    public String getEndpointCode() {
        String code = super.getEndpointCode();
        return code != null ? code : this.apiCode;
    }

    @Override
    public String resolveMethod() {
        if (this.httpMethod != null && this.httpMethod.length() > 0) {
            return super.resolveMethod();
        }
        return methodName(this.method != GET ? this.method : this.requestMethod);
    }

    public ApiException getException() {
        return getApiException();
    }

    public ApiException getError() {
        return getApiException();
    }

    /**
     * Parameters every call of this kind carries; added by prepareRequest just before sending.
     */
    public void addDefaultParams() {
    }

    public void addNumberParam(long value, String name) {
        addParam(name, value);
    }

    public void addBooleanParam(String name, boolean value) {
        addParam(name, value);
    }

    public void addValue(Object value, String name) {
        addParam(name, value);
    }

    public void addTypedValue(Object value, String name) {
        addParam(name, value);
    }

    @Override
    public void execute() {
        prepareRequest();
    }

    @Override
    public void prepareRequest() {
        // The defaults go in first, as if added when the request was made; what the caller added
        // comes on top (a kind whose defaults clear the payload clears only the defaults).
        JSONObject given = this.payload;
        this.payload = null;
        addDefaultParams();
        if (given != null) {
            for (java.util.Iterator<String> keys = given.keys(); keys.hasNext(); ) {
                String key = keys.next();
                addParam(key, given.opt(key));
            }
        }
        configure();
        addHeaders();
        perform();
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        RequestContext context = this.requestContext != null ? this.requestContext : this.listener;
        if (context != null) {
            context.onSuccessResponse(this, response);
        }
    }

    @Override
    public void handleErrorResponse(ApiException e) {
        RequestContext context = this.requestContext != null ? this.requestContext : this.listener;
        if (context != null) {
            context.onErrorResponse(this, e);
        }
    }

    @Override
    protected void fail(IOException exception, Response response) {
        onRequestFailure(exception, response);
    }

    @Override
    public void failWith(Response response) {
        onRequestFailure(null, response);
    }

    /**
     * Fills getException() from the failure (exception, or the answer when one came) and reports
     * it through handleErrorResponse.
     */
    public void onRequestFailure(IOException exception, Response response) {
        fillException(exception, response);
        handleErrorResponse(getApiException());
    }
}
