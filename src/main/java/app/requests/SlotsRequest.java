package app.requests;

import org.json.JSONArray;
import org.json.JSONObject;

import app.network.BaseRequest;
import app.network.RequestContext;

/**
 * Reads one day of a Legend activity's bookable slots at a site:
 * GET {base}/activities/{activityId}/slots?siteId=..&dayIndex=.. (this class's choice; no caller
 * shows the path). The answer's "data" holds "slots" and "details", "meta" sits beside it.
 */
public class SlotsRequest extends BaseRequest {
    public final int dayIndex;

    public SlotsRequest(String baseUrl, String activityId, String siteId, int dayIndex, RequestContext callback) {
        super(baseUrl + "/activities/" + activityId + "/slots", callback);
        this.dayIndex = dayIndex;
        addQueryParam(siteId, "siteId");
        addQueryParam(dayIndex, "dayIndex");
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        SlotsResult result = new SlotsResult();
        result.dayIndex = dayIndex;
        result.meta = response.optJSONObject("meta");
        JSONObject data = response.optJSONObject(responseKey);
        if (data != null) {
            result.details = data.optJSONObject("details");
            JSONArray slots = data.optJSONArray("slots");
            for (int i = 0; slots != null && i < slots.length(); i++) {
                JSONObject slot = slots.optJSONObject(i);
                if (slot != null) {
                    result.slots.add(slot);
                }
            }
        }
        requestContext.onSuccessResponse(this, result);
    }
}
