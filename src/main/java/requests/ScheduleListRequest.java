package requests;

import com.albelix.mfClass.model.MFScheduleItem;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import app.core.RequestCallbacks;

/**
 * The club's class schedule for a ScheduleListFragment, GET "classes" (the path is this class's
 * choice, as the Legend list's), narrowed by program, the days until midnight and the included
 * event types when they are set. The loaded classes are in items (JSON key "items") when the
 * callbacks are told.
 */
public class ScheduleListRequest extends GrantRequest {

    public String program;
    public int untilMidnightInDays;
    public String includeTypes;
    public ArrayList<MFScheduleItem> items = new ArrayList<>();

    public ScheduleListRequest(RequestCallbacks callbacks) {
        super(callbacks);
    }

    @Override
    public String getPath() {
        return "classes";
    }

    @Override
    public void prepareRequest() {
        this.method = GET;
        if (this.program != null) {
            addQueryParam(this.program, "programId");
        }
        if (this.untilMidnightInDays > 0) {
            addQueryParam(this.untilMidnightInDays, "untilMidnightInDays");
        }
        if (this.includeTypes != null) {
            addQueryParam(this.includeTypes, "includeTypes");
        }
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        ArrayList<MFScheduleItem> loaded = new ArrayList<>();
        JSONArray data = response == null ? null : response.optJSONArray("items");
        Gson gson = new Gson();
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject item = data.optJSONObject(i);
            if (item != null) {
                loaded.add(gson.fromJson(item.toString(), MFScheduleItem.class));
            }
        }
        this.items = loaded;
        if (this.callbacks != null) {
            this.callbacks.handleEvent(this, loaded);
        }
    }
}
