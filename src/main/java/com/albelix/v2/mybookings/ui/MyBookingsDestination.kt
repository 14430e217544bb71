package com.albelix.v2.mybookings.ui

/** The my-bookings screen's route; after a cart payment its back goes to the main screen. */
object MyBookingsDestination {
    fun route(fromCartAfterPaymentSuccess: Boolean): String =
        "myBookings?fromCartAfterPaymentSuccess=$fromCartAfterPaymentSuccess"
}
