/*
 * Launches refreshAppointments on the view model's scope, the same work as RefreshAppointments,
 * without waiting for it to finish.
 */
package com.albelix.v2.appointments.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

@Suppress("FunctionName")
internal fun RefreshAppointmentsAgain(viewModel: AppointmentViewModel) {
    viewModel.viewModelScope.launch {
        viewModel.refreshAppointments()
    }
}
