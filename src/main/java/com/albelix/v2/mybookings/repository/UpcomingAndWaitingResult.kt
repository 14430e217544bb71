/*
 * Holds the upcoming and waiting cards from one load, each sorted oldest first.
 */
package com.albelix.v2.mybookings.repository

import bookings.BookingCardModel

data class UpcomingAndWaitingResult(
    val upcoming: List<BookingCardModel>,
    val waiting: List<BookingCardModel>
)
