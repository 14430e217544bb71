package requests;

import com.albelix.mfClass.model.MFScheduleItem;
import com.albelix.module.Module;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import app.core.RequestCallbacks;

/**
 * GET of the member's MF bookings: listType 0 the upcoming ones, any other value the past ones.
 * On success the list of booked schedule items (empty when the answer holds none) is handed to the
 * callbacks.
 */
public class MFBookingsRequest extends GrantRequest {
    public final Module module;

    public MFBookingsRequest(RequestCallbacks callbacks, Module module, int listType) {
        super(callbacks);
        this.module = module;
        this.listType = listType;
    }

    @Override
    public String getPath() {
        return "bookings";
    }

    @Override
    public void prepareRequest() {
        this.method = GET;
        if (this.module != null) {
            addQueryParam(this.module.getProviderIdAsString(), "providerId");
        }
        addQueryParam(this.listType == 0 ? "upcoming" : "past", "status");
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        ArrayList<MFScheduleItem> bookings = scheduleItems(response == null ? null : response.optJSONArray(this.responseKey));
        if (this.callbacks != null) {
            this.callbacks.handleEvent(this, bookings);
        }
    }

    /** The schedule items of an answer's list; none for a missing one. */
    public static ArrayList<MFScheduleItem> scheduleItems(JSONArray data) {
        ArrayList<MFScheduleItem> items = new ArrayList<>();
        Gson gson = new Gson();
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject item = data.optJSONObject(i);
            if (item != null) {
                items.add(gson.fromJson(item.toString(), MFScheduleItem.class));
            }
        }
        return items;
    }
}
