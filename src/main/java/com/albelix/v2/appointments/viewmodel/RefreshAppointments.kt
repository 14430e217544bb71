/*
 * Starts refreshAppointments in a coroutine on the view model's scope, so the caller returns
 * without waiting.
 */
package com.albelix.v2.appointments.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

@Suppress("FunctionName")
internal fun RefreshAppointments(viewModel: AppointmentViewModel) {
    viewModel.viewModelScope.launch {
        viewModel.refreshAppointments()
    }
}
