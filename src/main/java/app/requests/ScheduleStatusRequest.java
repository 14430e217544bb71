package app.requests;

import org.json.JSONObject;

import app.club.AppSession;
import app.network.BaseRequest;
import app.network.RequestContext;

/**
 * Reserves a Legend session for the member (the booking step ReserveItem):
 * POST {base}/schedule/{scheduleItemId}/reserve (no caller or stub shows the path). "data" holds
 * the reservation made; the request itself is the result.
 */
public class ScheduleStatusRequest extends BaseRequest {
    public String reservationId;
    public String status;

    public ScheduleStatusRequest(String scheduleItemId, RequestContext requestContext) {
        super(AppSession.getInstance().getBaseUrl() + "/schedule/" + scheduleItemId + "/reserve", requestContext);
        requestMethod = POST;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        JSONObject data = response.optJSONObject(responseKey);
        if (data != null) {
            this.reservationId = data.optString("id", null);
            this.status = data.optString("status", null);
        }
        requestContext.onSuccessResponse(this, this);
    }
}
