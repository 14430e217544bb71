/*
 * Error variant of UiState carrying a possibly null message.
 */
package com.albelix.mfmodules.presentation.viewmodel

data class ErrorState(val message: String?) : UiState() {
    override fun toString(): String = "Error(message=$message)"
}
