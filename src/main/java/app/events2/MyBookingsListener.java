/*
 * Connects the bookings screen's pull-to-refresh and flash-message tap to that activity. A refresh
 * reloads bookings with false; a message tap refreshes the list and then hides the message.
 */
package app.events2;

import com.albelix.blClass.BLMyBookingsViewActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

public final class MyBookingsListener implements OnRefreshListener, FlashMessageListener {
    public final BLMyBookingsViewActivity activity;

    public MyBookingsListener(BLMyBookingsViewActivity a) {
        super();
        activity = a;
    }

    @Override
    public void onRefresh() {
        activity.loadBookings(false);
    }

    @Override
    public void onMessage (FlashMessage f) {
        BLMyBookingsViewActivity task = activity;
        // Any exception from refreshBookings is swallowed, so the message is still hidden.
        try {
            task.refreshBookings();
        } catch (Exception e) {}
        task.flashMessage.hide(true);
    }
}
