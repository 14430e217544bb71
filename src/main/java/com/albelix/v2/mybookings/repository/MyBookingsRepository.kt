/*
 * Loads reservations off the main thread and turns them into booking cards: past ones newest
 * first, or upcoming and waiting ones oldest first. Each load takes a date window for the module
 * from BookingDateRanges, fetches items with ReservationFetcher, and maps each item through
 * BookingCardFactory with the stored context. A failed fetch stays a failure in the returned
 * Result, and a null item list counts as empty.
 */
package com.albelix.v2.mybookings.repository

import android.content.Context
import com.albelix.mfClass.model.BookingStatus
import com.albelix.mfClass.model.EventStatus
import com.albelix.mfClass.model.MFScheduleItem
import com.albelix.module.MFBookingModule
import com.albelix.v2.mybookings.data.BookingCardFactory
import com.albelix.v2.mybookings.data.BookingDateRanges
import com.albelix.v2.mybookings.data.ReservationFetcher
import bookings.BookingCardModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MyBookingsRepository(
    private val appContext: Context
) : BookingsRepository {

    override suspend fun loadPast(module: MFBookingModule): Result<List<BookingCardModel>> =
        withContext(Dispatchers.IO) {
            val (start, end) = BookingDateRanges.pastRange(module)
            // Only a successful fetch is transformed; sorting by start time descending puts the
            // latest past booking first.
            ReservationFetcher.fetchReservations(start, end).map { items ->
                (items ?: ArrayList()).sortedByDescending { it.startDate.timeInMillis }
                    .map { BookingCardFactory.toCard(appContext, it) }
            }
        }

    override suspend fun loadUpcomingAndWaiting(
        module: MFBookingModule
    ): Result<UpcomingAndWaitingResult> = withContext(Dispatchers.IO) {
        val (start, end) = BookingDateRanges.upcomingRange(module)
        ReservationFetcher.fetchReservations(start, end).map { items ->
            val waiting = mutableListOf<MFScheduleItem>()
            val upcoming = mutableListOf<MFScheduleItem>()
            (items ?: ArrayList()).forEach { item ->
                when {
                    item.bookingStatus == BookingStatus.BOOKED_WAITLIST -> waiting.add(item)
                    else -> {
                        // Items without reservation details go to upcoming, and the loop moves on
                        // to the next item.
                        val detail = item.reservation ?: run {
                            upcoming.add(item)
                            return@forEach
                        }
                        // A waitlisted reservation is waiting unless its event was cancelled.
                        val isCancelled =
                            detail.v2ReservationDetailStatus?.trim()
                                ?.equals("WAITLISTED", ignoreCase = true) == true &&
                                item.eventStatus != EventStatus.CANCELLED
                        // An item is waiting when its trimmed detail status matches WAITLISTED in
                        // any case and its event is not cancelled; for example, a " waitlisted "
                        // detail on a cancelled event goes to upcoming.
                        if (isCancelled) waiting.add(item) else upcoming.add(item)
                    }
                }
            }
            UpcomingAndWaitingResult(
                upcoming = upcoming.sortedBy { it.startDate.timeInMillis }
                    .map { BookingCardFactory.toCard(appContext, it) },
                waiting = waiting.sortedBy { it.startDate.timeInMillis }
                    .map { BookingCardFactory.toCard(appContext, it) }
            )
        }
    }
}
