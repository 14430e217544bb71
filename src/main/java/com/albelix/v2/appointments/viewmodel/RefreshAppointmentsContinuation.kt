/*
 * Suspending wrapper that hands off directly to the view model's appointment refresh.
 */
package com.albelix.v2.appointments.viewmodel

class RefreshAppointmentsContinuation(private val viewModel: AppointmentViewModel) {
    suspend operator fun invoke() {
        viewModel.refreshAppointments()
    }
}
