package app.requests;

import org.json.JSONObject;

import app.club.AppSession;
import app.network.BaseRequest;
import app.network.RequestContext;

/**
 * Puts the member on a full Legend session's waiting list:
 * POST {base}/schedule/{scheduleItemId}/waitlist (no caller or stub shows the path). "data" holds
 * the waiting-list entry; the request itself is the result.
 */
public class ScheduleAvailabilityRequest extends BaseRequest {
    public String waitlistId;
    public int position;

    public ScheduleAvailabilityRequest(String scheduleItemId, RequestContext requestContext) {
        super(AppSession.getInstance().getBaseUrl() + "/schedule/" + scheduleItemId + "/waitlist", requestContext);
        requestMethod = POST;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        JSONObject data = response.optJSONObject(responseKey);
        if (data != null) {
            this.waitlistId = data.optString("id", null);
            this.position = data.optInt("position");
        }
        requestContext.onSuccessResponse(this, this);
    }
}
