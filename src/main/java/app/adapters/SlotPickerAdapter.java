package app.adapters;

import com.albelix.gsActivity.entity.DayAvailability;
import com.albelix.gsActivity.entity.GSSlot;
import com.albelix.gsActivity.views.SlotPickerView;

import java.util.List;

/**
 * The single-day slot picker's one column: the day shown and its slots (set by ResultTask 3 or
 * from the picker's day cache).
 */
public class SlotPickerAdapter implements SlotPickerView.Source {
    public DayAvailability day;
    public List<GSSlot> slots;

    @Override
    public int getColumnCount() {
        return slots == null ? 0 : 1;
    }

    @Override
    public String getColumnTitle(int column) {
        return null;
    }

    @Override
    public List<GSSlot> getColumn(int column) {
        return slots;
    }
}
