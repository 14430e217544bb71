/*
 * Launches a coroutine in the view model's scope that loads one day with retry enabled.
 * runCatching discards any failure, so it never escapes the launch.
 */
package com.albelix.v2.appointments.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

@Suppress("FunctionName")
internal fun LoadDayWithRetry(viewModel: AppointmentViewModel, typeId: String, dayId: Int) {
    viewModel.viewModelScope.launch {
        viewModel.run {
            runCatching {
                viewModel.loadDay(typeId, dayId, retry = true)
            }
        }
    }
}
