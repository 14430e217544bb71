package booking;

import com.albelix.blClass.model.BLScheduleItem;

import java.util.List;

/**
 * The member's BL bookings for one tab of the my-bookings screen: upcoming (past false) or past.
 */
public class BookingResult {
    public List<BLScheduleItem> bookings;
    public boolean past;
}
