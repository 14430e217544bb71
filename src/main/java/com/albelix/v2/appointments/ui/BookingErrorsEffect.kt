/*
 * Copies each scheduleApiErrors emission into bookingErrorAlert, so a newer error replaces one
 * still shown; collection suspends the calling coroutine.
 */
package com.albelix.v2.appointments.ui

import androidx.compose.runtime.MutableState
import com.albelix.v2.appointments.viewmodel.AppointmentDetailViewModel

internal suspend fun BookingErrorsEffect(
    viewModel: AppointmentDetailViewModel,
    bookingErrorAlert: MutableState<String?>
) {
    viewModel.scheduleApiErrors.collect { bookingErrorAlert.value = it }
}
