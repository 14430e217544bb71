/*
 * Exposes push-notification settings to the UI as a StateFlow of UiState that starts as Idle.
 * loadSettings fetches settings from the repository in viewModelScope and publishes SuccessState
 * or ErrorState. onOptionSelected sets Loading, sends the chosen option's value to the repository,
 * then reloads, so a successful change ends in a fresh SuccessState.
 */
package com.albelix.mfmodules.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.pushsettings.PushSettingsOption

import com.albelix.notifications.data.repository.PushSettingsRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class NotificationSettingsViewModel(private val repository: PushSettingsRepository) : ViewModel() {


    private val _state = MutableStateFlow<UiState>(Idle)
    val state: StateFlow<UiState> = _state.asStateFlow()

    fun loadSettings() {
        viewModelScope.launch {
            try {
                val settings = repository.loadPushSettings()
                _state.value = SuccessState(settings)
            } catch (e: Exception) {
                _state.value = ErrorState(e.message ?: "Unknown error occurred")
            }
        }
    }

    fun onOptionSelected(option: PushSettingsOption) {
        _state.value = Loading
        viewModelScope.launch {
            try {
                repository.updatePushSettings(option.value)
                // The reload starts its own coroutine, so the state stays Loading until that fetch
                // finishes.
                loadSettings()
            } catch (e: Exception) {
                // A failed update skips the reload, leaving ErrorState as the final state.
                _state.value = ErrorState(e.message ?: "Unknown error occurred")
            }
        }
    }
}
