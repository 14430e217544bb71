package app.requests;

import org.json.JSONObject;

import app.club.AppSession;
import app.network.BaseRequest;
import app.network.RequestContext;

/**
 * Reads the member's reservation of a Legend session (the booking step ReservationDetails):
 * GET {base}/reservations/{reservationId} (no caller or stub shows the path; it sits beside
 * /schedule). "data" holds the reservation; the request itself is the result.
 */
public class ScheduleBookingRequest extends BaseRequest {
    public String reservationId;
    public String status;

    public ScheduleBookingRequest(String reservationId, RequestContext requestContext) {
        super(AppSession.getInstance().getBaseUrl() + "/reservations/" + reservationId, requestContext);
        requestMethod = GET;
        this.reservationId = reservationId;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        JSONObject data = response.optJSONObject(responseKey);
        if (data != null) {
            this.reservationId = data.optString("id", reservationId);
            this.status = data.optString("status", null);
        }
        requestContext.onSuccessResponse(this, this);
    }
}
