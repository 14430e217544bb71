/*
 * Launches a coroutine in the view model's scope. It emits an OpenAppLink marked as coming from a
 * license check to openLinkFlow, but only when shouldOpenLink accepts the url.
 */
package com.albelix.v2.appointments.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

@Suppress("FunctionName")
internal fun EmitLicenseOpenAppLink(viewModel: AppointmentViewModel, url: String) {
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
