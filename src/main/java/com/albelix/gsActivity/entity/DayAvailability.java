package com.albelix.gsActivity.entity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;

/**
 * The free slots of one GS activity on one day (ScheduleRequest, single-day form), as the
 * single-day slot picker shows and caches them (ResultTask 3).
 */
public class DayAvailability {
    /** Start of the day, epoch milliseconds; the day strip marks it as selected. */
    public Long timestamp;
    /** The day asks for tall slot rows (used when the module shows activity density). */
    public boolean showLarge;
    /** The day's slots by slot id, in the order the answer lists them. */
    public final LinkedHashMap<String, GSSlot> slots = new LinkedHashMap<>();

    /** Keys follow the fields: "timestamp", "showLarge", "slots" (no caller or stub shows them). */
    public static DayAvailability fromJson(JSONObject json) {
        DayAvailability day = new DayAvailability();
        if (json == null) {
            return day;
        }
        if (json.has("timestamp")) {
            day.timestamp = json.optLong("timestamp");
        }
        day.showLarge = json.optBoolean("showLarge");
        JSONArray slots = json.optJSONArray("slots");
        for (int i = 0; slots != null && i < slots.length(); i++) {
            JSONObject item = slots.optJSONObject(i);
            if (item != null) {
                GSSlot slot = GSSlot.fromJson(item);
                day.slots.put(slot.id != null ? slot.id : Integer.toString(i), slot);
            }
        }
        return day;
    }
}
