package bookings

/**
 * Kind of a booking, from the schedule item's bookingType string. Appointments open the
 * appointment detail; other bookings open the session detail.
 */
enum class BookingType(val value: String) {
    SESSION("session"),
    APPOINTMENT("appointment");

    companion object {
        /**
         * Matches the value ignoring case; null or an unknown value gives null.
         */
        fun from(value: String?): BookingType? =
            entries.firstOrNull { it.value.equals(value?.trim(), ignoreCase = true) }
    }
}
