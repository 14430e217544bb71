package responses;

import com.albelix.mfClass.model.MFScheduleItem;
import com.google.gson.Gson;

import org.json.JSONObject;

import app.core.ApiRequest;
import app.core.RequestCallbacks;
import requests.GrantRequest;

/**
 * GET of one schedule item by its id. On success scheduleItem is the item (null when the answer
 * holds none) and the request itself is handed to the callbacks.
 */
public class ScheduleItemResponse extends GrantRequest {
    public final String scheduleId;
    public MFScheduleItem scheduleItem;

    public ScheduleItemResponse(String scheduleId, RequestCallbacks callbacks) {
        super(callbacks);
        this.scheduleId = scheduleId;
    }

    @Override
    public String getPath() {
        return "classes/" + scheduleId;
    }

    @Override
    public void prepareRequest() {
        this.method = GET;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        JSONObject data = response == null ? null : response.optJSONObject(this.responseKey);
        if (data != null) {
            this.scheduleItem = new Gson().fromJson(data.toString(), MFScheduleItem.class);
        }
        if (this.callbacks != null) {
            this.callbacks.handleEvent(this, this);
        }
    }
}
