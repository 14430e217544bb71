/*
 * Resets the appointment view model's calendar to a window of `days` days starting today in the
 * system time zone, then loads slots for the first listed day. It sets a loading state, clears
 * cached slots, stores the start and end dates and a key-to-date map, and builds the months with
 * no slots. It then selects the first day id. Last, it resets the range for rangeKey and reports
 * success, or it reports failure if slot loading throws.
 */
package com.albelix.v2.appointments.viewmodel

import com.albelix.v2.sessions.model.MFACalendarDataProtocol
import com.albelix.v2.utility.Failure
import com.albelix.v2.utility.LoadingState
import com.albelix.v2.utility.Success
import java.time.LocalDate
import java.time.ZoneId

class LoadAppointmentCalendarContinuation(private val viewModel: AppointmentViewModel, private val days: Int, private val rangeKey: mm.r_2, private val appointmentTypeId: String) {
    suspend operator fun invoke() {
        val _calendarState = viewModel.getCalendarState()
        val _slotsState = viewModel.getSlotsState()

        viewModel.getLoadState().value = LoadingState
        _slotsState.value = emptyMap()
        viewModel.getSlotsCache().clear()

        val zone = ZoneId.systemDefault()
        val today = LocalDate.now(zone)
        // With days = 7 starting on the 10th, the end date is the 16th, and both ends are
        // included.
        val endDate = today.plusDays((days - 1).toLong())
        viewModel.setStartDate(today)
        viewModel.setEndDate(endDate)

        val dayMap = mutableMapOf<String, LocalDate>()
        var cursor = today
        // The loop is inclusive, so today and endDate both get map entries.
        while (!cursor.isAfter(endDate)) {
            dayMap[SlotCalendarUtils.dayKey(cursor)] = cursor
            cursor = cursor.plusDays(1)
        }
        viewModel.getDayMapState().value = dayMap

        _calendarState.value = SlotCalendarUtils.buildMonths(today, endDate, emptyList())

        val firstDayId = (viewModel.getCalendarState().value as List<MFACalendarDataProtocol>)
            .firstOrNull()?.days?.firstOrNull()?.id ?: 0

        viewModel.getSelectedDayIdState().value = firstDayId

        // An id of 0 means there is no day to load slots for
        if (firstDayId != 0) {
            // If loadSlots throws, the load state becomes a Failure and the range for rangeKey is
            // left as it was.
            kotlin.runCatching {
                viewModel.loadSlots(appointmentTypeId, firstDayId, false)
            }.onFailure { error ->
                viewModel.getLoadState().value = Failure(error)
            }.onSuccess {
                viewModel.resetRange(rangeKey)
                viewModel.getLoadState().value = Success(Unit)
            }
        } else {
            viewModel.resetRange(rangeKey)
            viewModel.getLoadState().value = Success(Unit)
        }
    }
}
