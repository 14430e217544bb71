package app.schedule;

import com.albelix.blClass.model.BLScheduleItem;

import java.util.List;

/**
 * The BL schedule list as loaded: its items replace the list screen's items.
 */
public class ScheduleListPayload {
    public List<BLScheduleItem> items;
}
