package app.events;

import org.json.JSONObject;

import app.club.AppSession;
import app.network.RequestContext;
import auth.TokenResponse;

/**
 * Fetches a fresh GS provider token for a member profile (LinkedMembersFragment's refresh of an
 * expired token; callers set providerId before start()). The token reaches the context as a
 * TokenResponse (DispatchAdapter 3) and stays on the request as token (ProviderStepCallback 0).
 */
public class ProviderEventSource extends EventSource {
    /** The token path of GSPaymentTokenRequest; no caller or stub shows another. */
    public static final String PATH = "/api/token";

    /** The token of the last answer; null until one came. */
    public String token;

    public ProviderEventSource(RequestContext requestContext) {
        super(AppSession.getInstance().getBaseUrl() + PATH, requestContext);
        this.method = POST;
        this.bodyMode = 1;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        TokenResponse tokenResponse = new TokenResponse();
        JSONObject data = response.optJSONObject(this.responseKey);
        tokenResponse.token = (data != null ? data : response).optString("token", null);
        this.token = tokenResponse.token;
        RequestContext context = this.requestContext != null ? this.requestContext : this.listener;
        if (context != null) {
            context.onSuccessResponse(this, tokenResponse);
        }
    }
}
