/*
 * Wraps the membership screen body in a box that fills the available size, applies the given
 * padding and paints the theme's tint colour behind it. An instance holds the theme, sizes, UI
 * state holder, coroutine scope, view model and animation value. When invoked with padding, it
 * passes these on to MembershipStateContent.
 */
package com.albelix.v2.memberShip.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.albelix.v2.memberShip.viewmodel.MembershipViewModel
import com.albelix.v2.utility.UiState
import kotlinx.coroutines.CoroutineScope
import theme.AppTheme

/**
 * A content block taking PaddingValues: invoke it with the padding (the Compose compiler does not
 * let a class implement a composable function type).
 */
class MembershipScreenLayout(
    val theme: AppTheme,
    val cardWidth: Float,
    val cardHeight: Float,
    val stateHolder: State<UiState>,
    val scope: CoroutineScope,
    val viewModel: MembershipViewModel,
    val shouldAnimate: State<Float>,
) {
    @Composable
    operator fun invoke(pv: PaddingValues) {
        // BoxWithConstraints is used so its scope, which carries maxWidth, can be handed on to
        // MembershipStateContent.
        BoxWithConstraints(
            Modifier
                .fillMaxSize()
                .padding(pv)
                .background(Color(theme.tintAndShade.colorValue())),
        ) {
            // A new MembershipStateContent is built on each recomposition and invoked at once with
            // this constraints scope. cardWidth fills its first parameter and shouldAnimate
            // becomes its alpha.
            MembershipStateContent(
                cardWidth,
                cardHeight,
                stateHolder,
                scope,
                viewModel,
                shouldAnimate
            )(this)
        }
    }
}
