/*
 * Builds an AppointmentViewModel for ViewModelProvider and gives it a new AppointmentRepository
 * made from the supplied module. Any other requested class is rejected with
 * IllegalArgumentException.
 */
package com.albelix.v2.appointments.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.albelix.module.Module
import com.albelix.v2.appointments.repository.AppointmentRepository

class AppointmentViewModelFactory(
    private val module: Module,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // With isAssignableFrom, a request for a supertype of AppointmentViewModel, such as
        // ViewModel itself, also gets an AppointmentViewModel.
        return if (modelClass.isAssignableFrom(AppointmentViewModel::class.java)) {
            AppointmentViewModel(
                repository = AppointmentRepository(module),
            ) as T
        } else throw IllegalArgumentException("Unknown ViewModel class")
    }

}
