package request;

import com.albelix.mfClass.model.MFScheduleItem;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import app.core.ApiRequest;
import app.core.RequestCallbacks;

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
        ArrayList<MFScheduleItem> reservations = new ArrayList<>();
        JSONArray data = response == null ? null : response.optJSONArray(this.responseKey);
        Gson gson = new Gson();
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject item = data.optJSONObject(i);
            if (item != null) {
                reservations.add(gson.fromJson(item.toString(), MFScheduleItem.class));
            }
        }
        if (this.callbacks != null) {
            this.callbacks.handleEvent(this, reservations);
        }
    }
}
