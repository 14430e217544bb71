package request;

import com.albelix.mfClass.model.MFScheduleItem;
import org.json.JSONObject;

import java.util.ArrayList;

import app.core.ApiRequest;
import app.core.RequestCallbacks;
import requests.MFBookingsRequest;

/**
 * GET of the member's reservations (sessions and appointments) that start between startDate and
 * endDate (UTC timestamps). On success the callbacks get the reserved schedule items, an empty list
 * when the answer holds none.
 */
public class ReservationRequest extends ApiRequest {
    public String startDate;
    public String endDate;

    public ReservationRequest(RequestCallbacks callbacks) {
        super(callbacks);
    }

    @Override
    public String getPath() {
        return "reservations";
    }

    @Override
    public void prepareRequest() {
        this.method = GET;
        addQueryParam(this.startDate, "startDate");
        addQueryParam(this.endDate, "endDate");
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        ArrayList<MFScheduleItem> reservations = MFBookingsRequest.scheduleItems(response == null ? null : response.optJSONArray(this.responseKey));
        if (this.callbacks != null) {
            this.callbacks.handleEvent(this, reservations);
        }
    }
}
