/*
 * Shows a full-screen overlay in the theme's primary colour that plays a Lottie animation from an
 * asset once and then calls onDismiss. The composition loads asynchronously and the progress state
 * plays it a single time. An effect keyed on the composition waits for that progress to finish
 * before dismissing.
 */
package com.albelix.v2.appointments.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

import kotlinx.coroutines.flow.first

import theme.AppThemeProvider

@Composable
fun AppointmentBookingSuccessOverlay(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    label: String = "check-circle.json",
    spacing: Dp = 220.dp
) {
    // label is used as the asset file name, and composition stays null until that asset has
    // loaded.
    val composition by rememberLottieComposition(LottieCompositionSpec.Asset(label))
    // With iterations = 1, progress runs from 0 to 1 once and then stays at 1, which the effect
    // below waits for.
    val progress by animateLottieCompositionAsState(
        composition = composition,
        iterations = 1
    )
    val theme = AppThemeProvider.theme

    LaunchedEffect(composition) {
        // Dismisses the overlay once the animation has played through
        if (composition != null) {
            // snapshotFlow re-reads progress on each change, and first suspends until it reads
            // exactly 1f, so onDismiss runs after the single play.
            snapshotFlow { progress }.first { it == 1f }
            onDismiss()
        }
    }
    Box(
        modifier
            .fillMaxSize()
            .background(Color(theme.primary.p500)),
        contentAlignment = Alignment.Center
    ) {
        // spacing sets the width and height of the animation, which the Box centres.
        LottieAnimation(
            composition = composition,
            progress = { progress },
            modifier = Modifier.size(spacing),
        )
    }
}
