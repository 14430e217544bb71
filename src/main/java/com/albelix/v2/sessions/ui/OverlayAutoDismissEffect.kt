/*
 * Waits two seconds, then sets the given overlay flag back to false.
 */
package com.albelix.v2.sessions.ui

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

suspend fun OverlayAutoDismissEffect(showSuccessAnimationOverlay: MutableState<Boolean>) {
    delay(2000L)
    showSuccessAnimationOverlay.value = false
}
