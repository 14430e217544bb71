package app.requests;

import com.albelix.gsActivity.entity.ActivityBookingResult;

import org.json.JSONObject;

import app.club.AppSession;
import app.events.EventSource;
import app.network.RequestContext;

/**
 * Books a slot of a GS activity for the member with the provider token the login stored: POST
 * {base}/api/book (beside /api/getavailability). The booking goes to the details screen as an
 * ActivityBookingResult (CartHolder, ResultTask 16; a failure 17).
 */
public class ActivityBookRequest extends EventSource {
    public static final String PATH = "/api/book";

    public ActivityBookRequest(RequestContext requestContext, String providerId, String token, String activityId, String slotId) {
        super(AppSession.getInstance().getBaseUrl() + PATH, requestContext);
        this.method = POST;
        this.bodyMode = 1;
        this.providerId = providerId;
        addParam("token", token);
        addParam("activityId", activityId);
        addParam("slotId", slotId);
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        JSONObject data = response.optJSONObject(responseKey);
        data = data != null ? data : response;
        ActivityBookingResult result = new ActivityBookingResult();
        result.bookingRef = data.optString("bookingRef", null);
        result.confirmed = data.optBoolean("confirmed");
        result.response = data.toString();
        RequestContext context = this.requestContext != null ? this.requestContext : this.listener;
        if (context != null) {
            context.onSuccessResponse(this, result);
        }
    }
}
