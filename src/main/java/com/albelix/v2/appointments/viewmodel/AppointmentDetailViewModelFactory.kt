/*
 * Builds the appointment detail view model for a ViewModelProvider, giving it a new
 * AppointmentRepository made from the module and the navigation arguments passed in at
 * construction.
 */
package com.albelix.v2.appointments.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.appointment.AppointmentDetailNavArgs
import com.albelix.module.Module
import com.albelix.v2.appointments.repository.AppointmentRepository

public class AppointmentDetailViewModelFactory(
  private val module: Module,
  private val args: AppointmentDetailNavArgs,
) : ViewModelProvider.Factory {
  public override fun <T : ViewModel> create(
    modelClass: Class<T>,
  ): T {
    // Any requested class that AppointmentDetailViewModel cannot be assigned to is refused here,
    // before a repository is built.
    if (!modelClass.isAssignableFrom(AppointmentDetailViewModel::class.java)) {
      throw IllegalArgumentException("Unknown ViewModel class")
    }
    @Suppress("UNCHECKED_CAST")
    val repository: AppointmentRepository = AppointmentRepository(module)
    return AppointmentDetailViewModel(repository, args) as T
  }
}
