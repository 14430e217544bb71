/*
 * Launches a coroutine in the view model's scope that checks the url with shouldOpenLink and, if
 * it passes, emits an OpenAppLink to openLinkFlow.
 */
package com.albelix.v2.appointments.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

@Suppress("FunctionName")
internal fun EmitOpenAppLink(viewModel: AppointmentViewModel, url: String) {
    val emit = {
        viewModel.viewModelScope.launch {
            with(viewModel) {
                if (shouldOpenLink(url)) {
                    openLinkFlow.emit(OpenAppLink(url = url, fromLicenseCheck = true))
                }
            }
        }
        Unit
    }
    emit()
}
