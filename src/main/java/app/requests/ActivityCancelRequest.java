package app.requests;

import org.json.JSONObject;

import app.club.AppSession;
import app.events.EventSource;
import app.network.RequestContext;

/**
 * Cancels the member's booking of a GS activity with the provider token the login stored: POST
 * {base}/api/cancel (beside /api/book). The cancelled booking reference goes to the details screen
 * (ModuleContext: success ModuleHolder 30, failure ResultTask 11).
 */
public class ActivityCancelRequest extends EventSource {
    public static final String PATH = "/api/cancel";

    public ActivityCancelRequest(RequestContext requestContext, String providerId, String token, String bookingRef) {
        super(AppSession.getInstance().getBaseUrl() + PATH, requestContext);
        this.method = POST;
        this.bodyMode = 1;
        this.providerId = providerId;
        addParam("token", token);
        addParam("bookingRef", bookingRef);
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        JSONObject data = response.optJSONObject(responseKey);
        data = data != null ? data : response;
        RequestContext context = this.requestContext != null ? this.requestContext : this.listener;
        if (context != null) {
            context.onSuccessResponse(this, data.optString("bookingRef", null));
        }
    }
}
