package app.legend;



import org.json.JSONObject;

import app.events.DelegatingHandler;
import app.network.ApiException;
import app.network.BaseRequest;
import app.network.RequestContext;

/**
 * A call to a public Legend endpoint (no member token). DelegatingHandler's default kind records
 * the LEGEND_GET_PUBLIC_API event, then notifySuccess hands the parsed response to listener; on
 * failure the request's own error, filled from the exception, goes to listener.
 */
public class LegendRegisterRequest extends BaseRequest {
    public LegendRegisterResponse response;

    public LegendRegisterRequest(String url, RequestContext listener) {
        super(url, null);
        this.requestContext = new DelegatingHandler(this, 1);
        this.listener = listener;
    }

    public ApiException error() {
        return getError();
    }

    @Override
    public void handleSuccessResponse(JSONObject json) {
        JSONObject data = json.optJSONObject(responseKey);
        response = new LegendRegisterResponse(data != null ? data : json);
        requestContext.onSuccessResponse(this, response);
    }

    public void notifySuccess() {
        if (listener != null) {
            listener.onRequestSuccess(this, response);
        }
    }
}
