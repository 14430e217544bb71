package app.adapters;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The member's bookings as the bookings request delivers them to MyBookingsFragment (through
 * DispatchHandler and ResultTask 1): one JSON object per booking, in list.
 */
public final class BookingsData {
    public final ArrayList<JSONObject> list;

    public BookingsData(ArrayList<JSONObject> list) {
        this.list = list;
    }
}
