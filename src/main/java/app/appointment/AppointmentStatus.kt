package app.appointment

import java.util.Locale

/**
 * Booking status of an appointment reservation; UNKNOWN = unrecognized API value.
 */
enum class AppointmentBookingStatus {
    BOOKED,
    UNBOOKED,
    UNKNOWN,
}

/**
 * Parses API reservation.status into [AppointmentBookingStatus]. Case-insensitive.
 * A missing reservation or status is treated as UNBOOKED; an unrecognized status becomes UNKNOWN.
 */
fun AppointmentReservation?.toAppointmentBookingStatus(): AppointmentBookingStatus {
    // Trimming before upper-casing maps " booked " to BOOKED; a reservation with a null status
    // also yields UNBOOKED, not UNKNOWN.
    val raw = this?.status?.trim()?.uppercase() ?: return AppointmentBookingStatus.UNBOOKED
    return when (raw) {
        "BOOKED" -> AppointmentBookingStatus.BOOKED
        "UNBOOKED" -> AppointmentBookingStatus.UNBOOKED
        else -> AppointmentBookingStatus.UNKNOWN
    }
}

/**
 * Returns the display label for the reservation. Prefer the API label; fallback by status:
 * - BOOKED -> "Booked"
 * - UNBOOKED (or null) -> "Unbooked"
 * - UNKNOWN -> "Unknown"
 */
fun AppointmentReservation?.statusDisplayLabel(): String {
    // Status is computed even when the API label wins; it only matters for the fallback.
    val status = toAppointmentBookingStatus()
    // A blank label counts as absent, e.g. label "  " with status "pending" gives "Unknown".
    return this?.label?.trim()?.takeIf { it.isNotEmpty() }
        ?: status.toDisplayLabel()
}

/** Enum name in lower case with the first letter title-cased. */
fun AppointmentBookingStatus.toDisplayLabel(): String =
    name.lowercase(Locale.ROOT).replaceFirstChar { it.titlecase(Locale.ROOT) }
