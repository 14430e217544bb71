package gsbookings;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * GS bookings screen with a filter button (ClickHandler mode 1). getFilters gives the current
 * list; refreshFilters starts a new list, so a list handed out before keeps its contents.
 */
public class BookingFilterFragment extends Fragment {
    public ArrayList filters = new ArrayList();

    public ArrayList getFilters() {
        return filters;
    }

    public void refreshFilters() {
        filters = new ArrayList(filters);
    }
}
