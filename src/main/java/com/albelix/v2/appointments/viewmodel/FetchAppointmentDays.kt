/*
 * Reloads a set of days in the view model's scope, then rebuilds the month view for the given date
 * range from every cached day slot. loadingFlow stays true for the whole run.
 */
package com.albelix.v2.appointments.viewmodel

import androidx.lifecycle.viewModelScope
import java.time.LocalDate
import kotlinx.coroutines.launch

@Suppress("FunctionName")
internal fun FetchAppointmentDays(
    viewModel: AppointmentViewModel,
    daysToFetch: Set<LocalDate>,
    rangeStart: LocalDate,
    rangeEndInclusive: LocalDate,
    typeId: String
) {
    viewModel.viewModelScope.launch {
        viewModel.run {
            loadingFlow.value = true
            daysToFetch.forEach { day ->
                requestedDays.remove(day)
                val dayId = dayKey(day)
                // Only reload when the day id still maps to this date
                if (dayIndex.value[dayId] == day) {
                    // runCatching swallows a failed load, so the remaining days and the month
                    // rebuild still run.
                    runCatching { viewModel.loadDay(typeId, dayId, retry = false) }
                }
            }
            appointmentDays.value = buildMonths(
                rangeStart, rangeEndInclusive, slotsByDay.value.values.flatten()
            )
            loadingFlow.value = false
        }
    }
}
