/*
 * Checks how resolveEventState turns a schedule item's booking status, and optionally its event
 * status, into the SessionState that styles the session's badge.
 */
package app.session.badge

import com.albelix.mfClass.model.BookingStatus
import com.albelix.mfClass.model.EventStatus
import com.albelix.mfClass.model.MFScheduleItem
import org.junit.Assert.assertEquals
import org.junit.Test

/** The state a session's badge is styled by, from its event and booking status. */
class ScheduleStatusTest {
    /**
     * Builds an item with only the two statuses set. The event status defaults to null, so the
     * first four assertions depend on the booking status alone.
     */
    private fun state(booking: BookingStatus?, event: EventStatus? = null) =
        MFScheduleItem().apply { bookingStatus = booking; eventStatus = event }.resolveEventState()

    @Test
    fun bookingStatusesKeepTheirStatesUnlessTheEventIsCancelledOrChanged() {
        assertEquals(SessionState.BOOKED, state(BookingStatus.BOOKED_LATE_CANCELLED))
        assertEquals(SessionState.CHANGED, state(BookingStatus.CANCELLED_BY_USER))
        assertEquals(SessionState.BOOKED_NO_SHOW_UP, state(BookingStatus.BOOKED_NO_SHOW_UP))
        assertEquals(SessionState.CANCELLED_BY_CENTER, state(BookingStatus.CANCELLED_BY_CENTER))
        // An event status of CANCELLED outweighs a BOOKED booking. CHANGED leaves BOOKED as it is
        // but turns CHECKED_IN into CHANGED.
        assertEquals(SessionState.CANCELLED, state(BookingStatus.BOOKED, EventStatus.CANCELLED))
        assertEquals(SessionState.BOOKED, state(BookingStatus.BOOKED, EventStatus.CHANGED))
        assertEquals(SessionState.CHANGED, state(BookingStatus.CHECKED_IN, EventStatus.CHANGED))
    }
}
