package app.blbooking;

import com.albelix.blClass.model.BLScheduleItem;

/**
 * A BL schedule item loaded again from the server; null when the answer held none.
 */
public class BookingUpdate {
    public BLScheduleItem item;
}
