/*
 * Shows each booking API error message from the view model as a snackbar. showSnackbar suspends
 * until that snackbar is dismissed, so messages appear one after another.
 */
package com.albelix.v2.appointments.ui

import androidx.compose.material3.SnackbarHostState

import com.albelix.v2.appointments.viewmodel.AppointmentViewModel

internal suspend fun collectBookingErrors(
    viewModel: AppointmentViewModel,
    snackbarHostState: SnackbarHostState
) {
    viewModel.bookingApiErrorMessages.collect { message ->
        snackbarHostState.showSnackbar(message)
    }
}
