/*
 * Holds the UI state of an appointment-type list and fills it from the repository. The constructor
 * sets the state to EmptyState and starts a load with no service filter. Each later load, through
 * init or retry, launches a coroutine in viewModelScope that moves the state to LoadingState and
 * then to Success or Failure.
 */
package com.albelix.v2.appointments.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.albelix.v2.appointments.repository.AppointmentRepository
import com.albelix.v2.utility.EmptyState
import com.albelix.v2.utility.Failure
import com.albelix.v2.utility.LoadingState
import com.albelix.v2.utility.Success
import com.albelix.v2.utility.UiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

public class AppointmentTypesViewModel(
  private val repository: AppointmentRepository,
) : ViewModel() {
  private val _apiState: MutableStateFlow<UiState>

  public final val apiState: StateFlow<UiState>

  init {
    `_apiState` = MutableStateFlow<UiState>(EmptyState)
    `apiState` = `_apiState`
    loadAppointmentTypes(null)
  }

  public final fun loadAppointmentTypes(serviceName: String?) {
    // Newer calls do not cancel older ones, so when loads overlap, whichever finishes last sets
    // the state.
    viewModelScope.launch {
      _apiState.value = LoadingState
      runCatching { repository.fetchAppointmentTypes(serviceName) }.fold(
        onSuccess = { types -> _apiState.value = Success(types) },
        onFailure = { e -> _apiState.value = Failure(e) },
      )
    }
  }

  /** Loads the types again with no service filter, as the first load does (the screen's Retry). */
  public final fun init() {
    loadAppointmentTypes(null)
  }

  public final fun retry(serviceName: String?) {
    loadAppointmentTypes(serviceName)
  }
}
