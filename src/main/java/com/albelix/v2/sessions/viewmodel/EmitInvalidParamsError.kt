package com.albelix.v2.sessions.viewmodel

/**
 * Emit an error state for invalid parameters.
 */
@Suppress("NOTHING_TO_INLINE")
internal fun SessionsViewModel.emitInvalidParamsError() {
    // Uses a fixed message, so the caller learns nothing about which parameter failed.
    mutableState.value = ViewState.Failure(
        IllegalArgumentException("Invalid request parameters")
    )
}
