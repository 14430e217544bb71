package app.sorting;

import com.albelix.gsActivity.entity.GSSlot;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TimeZone;

/**
 * The free slots of a GS bookable item over several days (ScheduleRequest, range form), for the
 * multi-day slot picker (ResultTask 5). Slots are grouped by day under the "dd-M-yy" labels the
 * picker's columns use (SlotPickerData.dates).
 */
public class SlotRange {
    public static final String DAY_FORMAT = "dd-M-yy";

    /** Slots by day label ("dd-M-yy"), in the order the answer lists them. */
    public final LinkedHashMap<String, List<GSSlot>> slots = new LinkedHashMap<>();
    /** How many days from today the range covers. */
    public int days;
    /** The range asks for tall slot rows (used when the module shows activity density). */
    public boolean showLarge;
    /** The range asks for the compact picker. */
    public boolean compact;

    /** Keys follow the fields: "days", "showLarge", "compact", "slots" (no caller or stub shows them). */
    public static SlotRange fromJson(JSONObject json) {
        SlotRange range = new SlotRange();
        if (json == null) {
            return range;
        }
        range.days = json.optInt("days");
        range.showLarge = json.optBoolean("showLarge");
        range.compact = json.optBoolean("compact");
        SimpleDateFormat dayFormat = new SimpleDateFormat(DAY_FORMAT);
        JSONArray slots = json.optJSONArray("slots");
        for (int i = 0; slots != null && i < slots.length(); i++) {
            JSONObject item = slots.optJSONObject(i);
            if (item == null) {
                continue;
            }
            GSSlot slot = GSSlot.fromJson(item);
            if (slot.startTime == null) {
                continue;
            }
            String day = dayFormat.format(slot.startTime);
            List<GSSlot> daySlots = range.slots.get(day);
            if (daySlots == null) {
                daySlots = new ArrayList<>();
                range.slots.put(day, daySlots);
            }
            daySlots.add(slot);
            // Without "days" the range reaches to the day of its last slot.
            if (!json.has("days")) {
                long dayMillis = 24L * 60 * 60 * 1000;
                TimeZone zone = TimeZone.getDefault();
                long now = System.currentTimeMillis();
                long today = (now + zone.getOffset(now)) / dayMillis;
                long start = slot.startTime.getTime();
                range.days = Math.max(range.days, (int) ((start + zone.getOffset(start)) / dayMillis - today) + 1);
            }
        }
        return range;
    }
}
