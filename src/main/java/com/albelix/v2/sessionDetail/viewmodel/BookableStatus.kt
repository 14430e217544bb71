package com.albelix.v2.sessionDetail.viewmodel

/**
 * Booking state of the detail's book button, derived from the session status: BOOKABLE shows
 * "Book now", CANCELLABLE shows "Cancel", NONE and FULL disable booking.
 */
enum class BookableStatus {
    NONE,
    FULL,
    BOOKABLE,
    CANCELLABLE,
}
