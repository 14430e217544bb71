package gsrequests;

import androidx.fragment.app.FragmentActivity;

import com.albelix.gsClass.modal.GSScheduleItem;

/**
 * A GS bookings request for a screen. kind selects what it does (ClickHandler mode 6 submits kind 1
 * for a booking row that is then removed); filter, when set, limits the bookings listed to the
 * member's own. The callers show no endpoint, so submit only keeps the item it was given.
 */
public class GSBookingRequest {
    public final FragmentActivity activity;
    public final int kind;
    public Object filter;
    public GSScheduleItem item;

    public GSBookingRequest(FragmentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public void submit(GSScheduleItem item) {
        this.item = item;
    }
}
