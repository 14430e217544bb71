package app.request;

import org.json.JSONObject;

import app.club.AppSession;
import app.events.EventSource;
import app.network.RequestContext;

/**
 * Fetches a GS provider token with the member's stored user name and password ("user", "pw").
 * The answer's token lands in {@link #token} and the request itself reaches the context as the
 * result (ApiResultTask's default branch reads the token from it).
 */
public class EventRequest extends EventSource {
    /** The token path of GSPaymentTokenRequest; no caller or stub shows another. */
    public static final String PATH = "/api/token";

    /** Set by callers that fetch the token with the member's stored credentials. */
    public boolean authorized;
    public String token;

    public EventRequest(RequestContext requestContext) {
        super(AppSession.getInstance().getBaseUrl() + PATH, requestContext);
        this.method = POST;
        this.bodyMode = 1;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        JSONObject data = response.optJSONObject(this.responseKey);
        this.token = (data != null ? data : response).optString("token", null);
        RequestContext context = this.requestContext != null ? this.requestContext : this.listener;
        if (context != null) {
            context.onSuccessResponse(this, this);
        }
    }
}
