package com.albelix.v2.appointments.ui

import androidx.compose.runtime.snapshotFlow
import com.airbnb.lottie.compose.LottieAnimationState
import com.airbnb.lottie.compose.LottieCompositionResult
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first

/**
 * Waits until the Lottie animation has reached its end (progress of at least 0.99)
 * and then fires [onDismiss] after a short delay. Does nothing while no composition
 * is loaded and dismisses at once when the composition has no duration.
 *
 * [onDismiss] is the callback to call when the animation completes.
 * [compositionDelegate] provides `by`-property access to the loaded Lottie composition.
 * [animState] is observed through a snapshot flow.
 */
suspend fun LottieDismissEffect(
    onDismiss: () -> Unit,
    compositionDelegate: LottieCompositionResult,
    animState: LottieAnimationState
) {
    // A null composition ends the effect without dismissing, so nothing dismisses until it is
    // called again with a loaded composition.
    val lottieDuration = compositionDelegate.value?.b() ?: run { return }
    if (lottieDuration <= 0f) {
        onDismiss()
        return
    }
    // distinctUntilChanged drops repeated snapshot values. Action 0 routes them through
    // CompletionFilterCollector.
    val transformed = TransformFlow(
        snapshotFlow(AnimationProgressSupplier(animState, 1)).distinctUntilChanged(),
        0
    )
    // Suspends until the first completed pair arrives, then stops collecting.
    transformed.first()
    // Waits 80 ms after completion is seen before dismissing.
    delay(80)
    onDismiss()
}
