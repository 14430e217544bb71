package app.adapters;

import com.albelix.gsActivity.entity.GSSlot;
import com.albelix.gsActivity.views.SlotPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.sorting.SlotRange;

/**
 * The multi-day slot picker's columns: one per day from startDate, titled with its "dd-M-yy"
 * label (dates, filled by ResultTask 5), holding that day's slots from slotRange.
 */
public class SlotPickerData implements SlotPickerView.Source {
    public SlotRange slotRange;
    public final Calendar startDate = Calendar.getInstance();
    public List<String> dates = new ArrayList<>();

    /** How many days the range covers. */
    public int getDayCount() {
        return slotRange == null ? 0 : slotRange.days;
    }

    @Override
    public int getColumnCount() {
        return dates == null ? 0 : dates.size();
    }

    @Override
    public String getColumnTitle(int column) {
        return dates.get(column);
    }

    @Override
    public List<GSSlot> getColumn(int column) {
        return slotRange == null ? null : slotRange.slots.get(dates.get(column));
    }
}
