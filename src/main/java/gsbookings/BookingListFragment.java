package gsbookings;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import gsrequests.GSBookingRequest;

/**
 * GS bookings list with a toggle between the member's own bookings and all bookings (ClickHandler
 * mode 3). The toggle sets request.filter to getMemberFilter() or null, then calls loadBookings.
 */
public class BookingListFragment extends Fragment {
    public boolean showMyBookings;
    public TextView toggleButton;
    public GSBookingRequest request;
    public SwipeRefreshLayout refreshLayout;
    public String memberId;

    /** The filter limiting the list to the member's own bookings: the member id. */
    public Object getMemberFilter() {
        return memberId;
    }

    /** Sends the bookings request again with its current filter. */
    public void loadBookings() {
        if (request != null) {
            request.submit(null);
        }
    }
}
