package gsbookings;

import androidx.fragment.app.Fragment;

/**
 * The GS bookings screen. Its adapter's listener reports a removed booking row here.
 */
public class BookingsFragment extends Fragment {
    public int removedCount;

    /** Counts the rows removed since the screen was created. */
    public void onItemRemoved() {
        removedCount++;
    }
}
