/*
 * Builds the appointment-type view model for a ViewModelProvider; each create call makes a new
 * AppointmentRepository from the module, which may be null here.
 */
package com.albelix.v2.appointments.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.albelix.module.Module
import com.albelix.v2.appointments.repository.AppointmentRepository

public class AppointmentTypesViewModelFactory(
  private val module: Module?,
) : ViewModelProvider.Factory {
  public override fun <T : ViewModel> create(
    modelClass: Class<T>,
  ): T {
    // Other classes are refused, with their name in the message.
    if (!modelClass.isAssignableFrom(AppointmentTypesViewModel::class.java)) {
      throw IllegalArgumentException("Unknown ViewModel class ${modelClass.name}")
    }
    @Suppress("UNCHECKED_CAST")
    val repository: AppointmentRepository = AppointmentRepository(module)
    return AppointmentTypesViewModel(repository) as T
  }
}
