package com.albelix.mfClass.spotbooking

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class SpotDataUpdateContinuation(private val viewModel: SpotBookingViewModel) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // If the coroutine is cancelled during this delay, the reset below never runs and
        // highlightSelection stays true.
        delay(1000L)
        // One second after the spot data was applied, the flag is cleared again
        viewModel._uiState.value = viewModel._uiState.value.copy(highlightSelection = false)
    }
}
