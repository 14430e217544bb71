package app.gsbooking;

import com.albelix.gsClass.modal.GSScheduleItem;

import java.util.ArrayList;

/**
 * A loaded GS schedule (ResultTask 20): its items and the filters the provider offers for them.
 */
public class ScheduleListResult {
    public ArrayList<GSScheduleItem> items = new ArrayList<>();
    public ArrayList<String> filters;
}
