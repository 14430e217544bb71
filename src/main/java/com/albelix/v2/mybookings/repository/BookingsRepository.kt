package com.albelix.v2.mybookings.repository

import bookings.BookingCardModel
import com.albelix.module.MFBookingModule

/** The member's bookings of a booking module: the past ones, and the upcoming ones with the waiting list. */
interface BookingsRepository {
    suspend fun loadPast(module: MFBookingModule): Result<List<BookingCardModel>>

    suspend fun loadUpcomingAndWaiting(module: MFBookingModule): Result<UpcomingAndWaitingResult>
}
