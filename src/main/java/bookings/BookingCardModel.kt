/*
 * Holds the display values for one booking card, including ids, text, date parts and status. The
 * appointment times default to empty strings and the booking type defaults to null.
 */
package bookings

data class BookingCardModel(
    val id: String,
    val sessionEventId: String,
    val detailNavigationAvailable: Boolean,
    val title: String,
    val location: String,
    val subLocation: String,
    val startTime: String,
    val durationLabel: String,
    val weekday: String,
    val dayOfMonth: String,
    val daySuffix: String,
    val month: String,
    val status: BookingStatus,
    val appointmentStartTime: String = "",
    val appointmentEndTime: String = "",
    val bookingType: BookingType? = null
)
