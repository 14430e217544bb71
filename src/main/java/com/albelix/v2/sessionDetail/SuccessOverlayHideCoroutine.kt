/*
 * Clears the success overlay flag two seconds after it runs; if cancelled during the wait, the
 * overlay stays shown.
 */
package com.albelix.v2.sessionDetail

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class SuccessOverlayHideCoroutine(
    private val showSuccessAnimationOverlay: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(2000L)
        showSuccessAnimationOverlay.value = false
    }
}
