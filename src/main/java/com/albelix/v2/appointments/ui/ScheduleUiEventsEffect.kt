/*
 * Hands every scheduleUiEvents emission to one BookingEventCollector built from the activity,
 * refresh callback, view model, load state and success-alert flag; collecting suspends the calling
 * coroutine.
 */
package com.albelix.v2.appointments.ui

import android.app.Activity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.albelix.v2.appointments.viewmodel.AppointmentDetailViewModel
import com.albelix.v2.utility.UiState

internal suspend fun ScheduleUiEventsEffect(
    viewModel: AppointmentDetailViewModel,
    activity: Activity,
    onSlotsListRefreshRequested: () -> Unit,
    loadState: State<UiState>,
    showScheduleSuccessAlert: MutableState<Boolean>
) {
    viewModel.scheduleUiEvents.collect(BookingEventCollector(activity, onSlotsListRefreshRequested, viewModel, loadState, showScheduleSuccessAlert))
}
