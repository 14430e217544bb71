package app.gs;

import org.json.JSONObject;

import app.club.AppSession;
import app.events.EventSource;
import app.gsmodel.ActivityListResponse;
import app.network.RequestContext;

/**
 * Loads a GS provider's activity list; the answer reaches the context as an ActivityListResponse.
 */
public class GSActivityListRequest extends EventSource {
    /** No caller or stub shows the list path; it sits beside /api/gettopups. */
    public static final String PATH = "/api/activities";

    public GSActivityListRequest(RequestContext requestContext, String providerId) {
        super(AppSession.getInstance().getBaseUrl() + PATH, requestContext);
        this.providerId = providerId;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        JSONObject data = response.optJSONObject(this.responseKey);
        RequestContext context = this.requestContext != null ? this.requestContext : this.listener;
        if (context != null) {
            context.onSuccessResponse(this, ActivityListResponse.fromJson(data != null ? data : response));
        }
    }
}
