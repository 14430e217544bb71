package app.requests;

import com.albelix.gsClass.modal.GSScheduleItem;
import com.google.gson.Gson;

import org.json.JSONObject;

import app.club.AppSession;
import app.events.EventSource;
import app.network.RequestContext;

/**
 * Reads one GS class or activity for the detail screen: GET {base}/api/getactivity (no caller or
 * stub shows the path; it sits beside /api/gettopups and /api/getavailability). The item and its
 * pricing block go to the screen (ResultTask 14); the context gets the request itself as the
 * result.
 */
public class InfoRequest extends EventSource {
    public static final String PATH = "/api/getactivity";

    public GSScheduleItem scheduleItem;
    /** The item's pricing as the provider sends it; null when the item has none. */
    public JSONObject pricing;

    public InfoRequest(RequestContext requestContext, String providerId, String activityId) {
        super(AppSession.getInstance().getBaseUrl() + PATH, requestContext);
        this.providerId = providerId;
        addQueryParam(activityId, "activityId");
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        JSONObject data = response.optJSONObject(responseKey);
        if (data != null) {
            scheduleItem = new Gson().fromJson(data.toString(), GSScheduleItem.class);
            pricing = data.optJSONObject("pricing");
        }
        RequestContext context = this.requestContext != null ? this.requestContext : this.listener;
        if (context != null) {
            context.onSuccessResponse(this, this);
        }
    }
}
