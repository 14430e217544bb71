package app.legend;



import java.io.IOException;

import org.json.JSONObject;

import okhttp3.Response;

import app.events.CallbackAdapter;
import app.network.ApiException;
import app.network.BaseRequest;
import app.network.RequestContext;
import profile.MemberProfile;

/**
 * Renews the member's Legend token for one identity provider while another Legend call waits on
 * it. CallbackAdapter 20 records the LEGEND_REFRESH_TOKEN event, saves the member with the new
 * token and calls resume, which sends the waiting call again; a failure goes to listener with
 * this request's own error. It posts the member's refreshToken to {base}/token/refresh (no caller
 * names the path).
 */
public class TokenRefreshRequest extends BaseRequest {
    public final String providerId;
    public final BaseRequest waitingRequest;

    public TokenRefreshRequest(String url, String providerId, BaseRequest waitingRequest, RequestContext listener) {
        super(url, null);
        this.providerId = providerId;
        super.providerId = providerId;
        this.waitingRequest = waitingRequest;
        this.requestContext = new CallbackAdapter(this, 20);
        this.listener = listener;
        this.requestMethod = POST;
    }

    /** The member comes under data (or the top level): id, providerId and the new token. */
    @Override
    public void handleSuccessResponse(JSONObject response) {
        JSONObject data = response.optJSONObject(responseKey);
        JSONObject json = data != null ? data : response;
        String token = json.optString("token", null);
        MemberProfile user = token == null ? null
                : new MemberProfile(json.optString("providerId", providerId), json.optString("id", null), null,
                        null, null, null, null, token, null, null, null, null, null, null, null, null, null, null);
        requestContext.onSuccessResponse(this, user);
    }

    /** A refused renewal ends the member's Legend session: the waiting call hears 1013 (the login prompt). */
    @Override
    public void onRequestFailure(IOException exception, Response response) {
        fillException(exception, response);
        if (getApiException().getCode() == ApiException.AUTHENTICATION_ERROR) {
            getApiException().setCode(ApiException.FORCE_LOGOUT);
        }
        handleErrorResponse(getApiException());
    }

    /** Sends the call that waited for the new token again. */
    public void resume() {
        if (waitingRequest != null) {
            waitingRequest.execute();
        }
    }
}
