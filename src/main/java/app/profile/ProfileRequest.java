package app.profile;

import org.json.JSONObject;

import app.network.BaseRequest;
import app.network.RequestContext;

/**
 * Reads the member's profile at a booking provider (for Legend {base}/contacts/current); the
 * profile under "data" is kept in profile and the request itself is the result.
 */
public class ProfileRequest extends BaseRequest {
    public JSONObject profile;

    public ProfileRequest(String url, RequestContext callback) {
        super(url, callback);
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        JSONObject data = response.optJSONObject(responseKey);
        profile = data != null ? data : response;
        requestContext.onSuccessResponse(this, this);
    }
}
