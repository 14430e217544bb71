package app.legend;

import org.json.JSONObject;

import app.network.BaseRequest;
import app.network.RequestContext;

/**
 * Reads the message Legend shows before a booking is cancelled (its terms). message is the text
 * under "data"; the request itself is handed to the context as the result.
 */
public class CancellationMessageRequest extends BaseRequest {
    public String message;

    public CancellationMessageRequest(String url, RequestContext requestContext) {
        super(url, requestContext);
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        Object data = response.opt(responseKey);
        if (data instanceof JSONObject) {
            message = ((JSONObject) data).optString("message", null);
        } else if (data != null && data != JSONObject.NULL) {
            message = data.toString();
        }
        requestContext.onSuccessResponse(this, this);
    }
}
