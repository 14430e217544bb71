package app.requests;

import com.albelix.legend.modal.LegendProduct;
import com.albelix.legend.modal.LegendScheduleItem;

import org.json.JSONObject;

import app.club.AppSession;
import app.network.BaseRequest;
import app.network.RequestContext;

/**
 * Reads one Legend session by id: GET {base}/schedule/{scheduleItemId}/details (no caller or stub shows
 * the path; it sits beside the list's /schedule). "data" holds the session; the request itself is
 * the result.
 */
public class ScheduleInfoRequest extends BaseRequest {
    public LegendScheduleItem item;
    /** What booking the session costs ("price"). */
    public LegendProduct product;

    public ScheduleInfoRequest(String scheduleItemId, RequestContext requestContext) {
        super(AppSession.getInstance().getBaseUrl() + "/schedule/" + scheduleItemId + "/details", requestContext);
        requestMethod = GET;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        JSONObject data = response.optJSONObject(responseKey);
        if (data != null) {
            this.item = ScheduleUpdateRequest.readItem(data);
            this.product = new LegendProduct();
            this.product.price = data.optDouble("price", 0.0);
        }
        requestContext.onSuccessResponse(this, this);
    }
}
