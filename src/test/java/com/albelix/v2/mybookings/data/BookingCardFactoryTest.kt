/*
 * Builds MFScheduleItem fixtures and turns them into booking cards through
 * BookingCardFactory.toCard. Each fixture has id "1", a fixed start time, the status passed in and
 * a "Gym" site in UTC, and the configure block then overrides any field. The first test checks the
 * badge precedence: the server's badge, then attendance, then a cancelled event, then the booking
 * status. It also covers trimming, colour parsing and a null status. The second test checks the
 * date and duration texts, the detail-navigation flag and the fields an appointment card keeps.
 */
package com.albelix.v2.mybookings.data

import android.graphics.Color
import androidx.test.core.app.ApplicationProvider
import bookings.AttendedStatus
import bookings.BookingType
import bookings.CancelledStatus
import bookings.DefaultStatus
import bookings.WaitingStatus
import com.albelix.mfClass.model.BookingStatus
import com.albelix.mfClass.model.EventStatus
import com.albelix.mfClass.model.MFBookingBadges
import com.albelix.mfClass.model.MFBookingStyle
import com.albelix.mfClass.model.MFReservation
import com.albelix.mfClass.model.MFScheduleItem
import java.util.Date
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** How a reservation becomes a booking card: its badge by precedence, its date and duration texts. */
@RunWith(RobolectricTestRunner::class)
class BookingCardFactoryTest {
    /**
     * This is the Robolectric application context that toCard receives.
     */
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    /**
     * configure runs after the defaults, so any field set in it replaces the default value.
     */
    private fun item(status: BookingStatus?, configure: MFScheduleItem.() -> Unit = {}) = MFScheduleItem().apply {
        id = "1"
        startTime = Date(1_900_000_000_000L)
        bookingStatus = status
        site = MFScheduleItem.Site().apply { name = "Gym"; timeZone = TimeZone.getTimeZone("UTC") }
        configure()
    }

    private fun card(item: MFScheduleItem) = BookingCardFactory.toCard(context, item)

    @Test
    fun theServerBadgeWinsThenAttendanceThenACancelledEventThenTheBookingStatus() {
        // All four badge sources are set here, so the server badge must be the one that wins.
        val badge = card(item(BookingStatus.BOOKED) {
            reservation = MFReservation().apply {
                isBadgeConfigFromServer = true
                attended = true
                // The padded label and colour are trimmed, and the unparseable textColor "#zz"
                // must not stop the card from being built.
                sessionStatus = MFBookingBadges().apply { label = " Full "; newStyleInfo = MFBookingStyle().apply { bgColor = " 112233 "; textColor = "#zz" } }
            }
            eventStatus = EventStatus.CANCELLED
        }).status as DefaultStatus
        assertEquals("Full", badge.label)
        // " 112233 " is trimmed and parsed as "#112233".
        assertEquals(Color.parseColor("#112233"), badge.backgroundColor())
        // The border uses the same colour as the background.
        assertEquals(badge.backgroundColor(), badge.borderColor)
        // Without a server badge, attendance wins over the cancelled event.
        assertTrue(card(item(BookingStatus.BOOKED) { reservation = MFReservation().apply { attended = true }; eventStatus = EventStatus.CANCELLED }).status is AttendedStatus)
        assertEquals("Cancelled", (card(item(BookingStatus.BOOKED) { eventStatus = EventStatus.CANCELLED }).status as CancelledStatus).label)
        // A blank short name falls back to the default "Waiting list" label.
        assertEquals("Waiting list", (card(item(BookingStatus.WAITING_LIST) { bookingStatusDisplayShortName = "  " }).status as WaitingStatus).label)
        // A non-blank short name is used once trimmed, so " Pending " becomes "Pending".
        assertEquals("Pending", card(item(BookingStatus.PENDING) { bookingStatusDisplayShortName = " Pending " }).status.label)
        // A null booking status is not matched by any branch, so building the card throws.
        assertThrows(NoWhenBranchMatchedException::class.java) { card(item(null)) }
    }

    @Test
    fun theCardTextsComeFromTheSiteZoneAndAnAppointmentKeepsItsTimes() {
        // 1_900_000_000_000 ms is Sun 17 Mar 2030, 17:46:40 UTC.
        val session = card(item(BookingStatus.BOOKED) { endTime = Date(1_900_000_000_000L + 90_000L) })
        // 90 seconds shows as "2 mins", so part minutes are not dropped, and 17 takes the suffix
        // "th". With no sub-location set, subLocation is empty.
        assertEquals(listOf("Sun", "17", "th", "Mar", "2 mins", "Gym", ""),
            listOf(session.weekday, session.dayOfMonth, session.daySuffix, session.month, session.durationLabel, session.location, session.subLocation))
        // An end time before the start gives an empty duration.
        assertEquals("", card(item(BookingStatus.BOOKED) { endTime = Date(1_800_000_000_000L) }).durationLabel)
        // A blank id turns detail navigation off even when the item asks for it.
        assertFalse(card(item(BookingStatus.BOOKED) { id = " "; detailNavigationAvailable = true }).detailNavigationAvailable)

        // " Appointment " is trimmed before it is matched, and an end 1,800,000 ms after the start
        // is 30 minutes later.
        val appointment = card(item(BookingStatus.BOOKED) { bookingType = " Appointment "; eventId = "4103"; endTime = Date(1_900_001_800_000L) })
        assertEquals(BookingType.APPOINTMENT, appointment.bookingType)
        assertEquals("4103", appointment.sessionEventId)
        // Both times come back as UTC strings: 17:46:40Z plus 30 minutes gives 18:16:40Z.
        assertEquals("2030-03-17T17:46:40Z" to "2030-03-17T18:16:40Z", appointment.appointmentStartTime to appointment.appointmentEndTime)
    }
}
