package requests;

import com.albelix.mfClass.model.MFScheduleItem;
import com.albelix.module.Module;
import com.google.gson.Gson;

import org.json.JSONObject;

import app.core.RequestCallbacks;

/**
 * Records the member's attendance with the given attendance code. On success scheduleItem is the
 * attended item (null when the answer holds none) and the request itself is handed to the
 * callbacks.
 */
public class AttendanceRequest extends GrantRequest {
    public final Module module;
    public final String attendanceCode;
    public MFScheduleItem scheduleItem;

    public AttendanceRequest(RequestCallbacks callbacks, Module module, String attendanceCode) {
        super(callbacks);
        this.module = module;
        this.attendanceCode = attendanceCode;
        this.httpMethod = "POST";
    }

    @Override
    public String getPath() {
        return "attendance";
    }

    @Override
    public void prepareRequest() {
        if (this.module != null) {
            addQueryParam(this.module.getProviderIdAsString(), "providerId");
        }
        addParam("code", this.attendanceCode);
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        JSONObject data = response == null ? null : response.optJSONObject(this.responseKey);
        if (data != null) {
            this.scheduleItem = new Gson().fromJson(data.toString(), MFScheduleItem.class);
        }
        if (this.callbacks != null) {
            this.callbacks.handleEvent(this, this);
        }
    }
}
