package com.albelix.gsActivity.entity;

import java.util.Date;

import org.json.JSONObject;
import org.parceler.Parcel;

/** The time slot of a GS activity the member picked in a slot picker. */
@Parcel
public class GSSlot {
    public String id;
    public Date startTime;
    public Date endTime;

    public String getId() {
        return id;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    /**
     * One slot of a GS availability answer (ScheduleRequest): "id", and "startTime" / "endTime" in
     * epoch milliseconds (no caller or stub shows the keys; they follow the getters).
     */
    public static GSSlot fromJson(JSONObject json) {
        GSSlot slot = new GSSlot();
        slot.id = json.optString("id", null);
        if (json.has("startTime")) {
            slot.startTime = new Date(json.optLong("startTime"));
        }
        if (json.has("endTime")) {
            slot.endTime = new Date(json.optLong("endTime"));
        }
        return slot;
    }
}
