package com.albelix.mfmodules.presentation.viewmodel

import app.pushsettings.PushSettingsInfo

/**
 * State of the push settings screen: Idle, Loading, SuccessState or ErrorState. info is the
 * loaded settings, and null in every state but SuccessState.
 */
sealed class UiState {
    val info: PushSettingsInfo?
        get() = (this as? SuccessState)?.data
}

object Idle : UiState() {
    override fun toString(): String = "Idle"
}

object Loading : UiState() {
    override fun toString(): String = "Loading"
}
