package app.dispatch;

import com.albelix.gsActivity.SingleDaySlotPickerActivity;

/**
 * Holds the single-day slot picker for the results of its slot request (ResultTask 3/4), and for
 * the login button shown when the user's session has expired.
 */
public final class SingleDayHolder {
    public final SingleDaySlotPickerActivity activity;

    public SingleDayHolder(SingleDaySlotPickerActivity activity) {
        this.activity = activity;
    }
}
