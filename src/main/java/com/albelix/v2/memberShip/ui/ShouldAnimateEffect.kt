/*
 * Waits 100 ms and then sets shouldAnimate to true, but only when the state is Success; for any
 * other state the flag is left untouched.
 */
package com.albelix.v2.memberShip.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.albelix.v2.utility.Success
import com.albelix.v2.utility.UiState
import kotlinx.coroutines.delay

internal suspend fun ShouldAnimateEffect(
    state: State<UiState>,
    shouldAnimate: MutableState<Boolean>
) {
    if (state.value is Success) {
        delay(100)
        shouldAnimate.value = true
    }
}
