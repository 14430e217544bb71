package com.albelix.v2.cart.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/** Hides the success lottie overlay ~2s after it is shown. */
internal suspend fun hideSuccessLottie(showSuccessLottie: MutableState<Boolean>) {
    // If the calling coroutine is cancelled during the 2000 ms delay, the overlay stays visible.
    if (showSuccessLottie.value) {
        delay(2000)
        showSuccessLottie.value = false
    }
}
