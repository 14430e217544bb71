package app.requests;

import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.legend.modal.Site;

import org.json.JSONObject;

import app.club.AppSession;
import app.network.BaseRequest;
import app.network.RequestContext;

/**
 * Reads a Legend session again after the member's booking changed it:
 * GET {base}/schedule/{scheduleItemId}/details (no caller or stub shows the path). "data" holds the
 * session as it now stands; the request itself is the result.
 */
public class ScheduleUpdateRequest extends BaseRequest {
    public LegendScheduleItem item;

    public ScheduleUpdateRequest(String scheduleItemId, RequestContext requestContext) {
        super(AppSession.getInstance().getBaseUrl() + "/schedule/" + scheduleItemId + "/details", requestContext);
        requestMethod = GET;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        JSONObject data = response.optJSONObject(responseKey);
        if (data != null) {
            this.item = readItem(data);
        }
        requestContext.onSuccessResponse(this, this);
    }

    /** A session from its JSON, with the fields the schedule list reads. */
    public static LegendScheduleItem readItem(JSONObject json) {
        LegendScheduleItem item = new LegendScheduleItem();
        item.id = json.optString("id", null);
        item.title = json.optString("title", null);
        item.startTime = json.optString("startTime", null);
        item.reservationId = json.optString("reservationId", null);
        item.cancelMessage = json.optString("cancelMessage", null);
        item.spaces = json.has("spaces") ? json.optInt("spaces") : null;
        item.waitlistId = json.optString("waitlistId", null);
        JSONObject siteJson = json.optJSONObject("site");
        if (siteJson != null) {
            Site site = new Site();
            site.id = siteJson.optString("id", null);
            site.name = siteJson.optString("name", null);
            item.site = site;
        }
        return item;
    }
}
