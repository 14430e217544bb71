/*
 * Draws the membership card screen from a MembershipViewModel's state. The screen collects the
 * state, starts the card load and the fade-in as effects, and hands state, scope and the animated
 * alpha to the layout. MembershipCardContent renders one loaded card and shows each field only
 * when it is not null.
 */
@file:JvmName("MembershipScreens")

package com.albelix.v2.memberShip.ui

import android.app.Activity
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.albelix.v2.memberShip.viewmodel.MembershipViewModel
import com.albelix.v2.utility.UiState
import kotlinx.coroutines.flow.StateFlow
import model.MembershipCard
import theme.AppThemeProvider

/**
 * The membership card screen: a top bar with the module's name and a back button, and the card,
 * an error with retry, or a spinner. The card loads when the screen first shows and fades in
 * once loaded.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MembershipScreen(viewModel: MembershipViewModel) {
    // Remembered, so the theme is read once and not on every recomposition.
    val theme = remember { AppThemeProvider.getTheme() }
    @Suppress("UNCHECKED_CAST")
    val state = (viewModel.state as StateFlow<UiState>).collectAsState()
    val scope = rememberCoroutineScope()
    // Starts false, so the card begins fully transparent; the effect below flips it, and the alpha
    // then animates from 0 to 1.
    val shouldAnimate = remember { mutableStateOf(false) }
    val alpha = animateFloatAsState(if (shouldAnimate.value) 1f else 0f, label = "cardAlpha")
    // Null when the context is not an Activity; the back action receives it as it is.
    val activity = LocalContext.current as? Activity

    // Keyed on the view model, so the load runs on first show and again only if a different view
    // model is passed, never on plain recomposition.
    LaunchedEffect(viewModel) { FetchMembershipCardEffect(viewModel) }
    // Restarts each time the state value changes, so the fade is reconsidered after every Loading,
    // Success or Failure.
    LaunchedEffect(state.value) { ShouldAnimateEffect(state, shouldAnimate) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(viewModel.moduleName) },
                navigationIcon = {
                    IconButton(onClick = { FinishActivityAction(activity, 0).invoke() }) { Text("\u2190") }
                },
            )
        },
        content = { MembershipScreenLayout(theme, 16f, 72f, state, scope, viewModel, alpha)(it) },
    )
}

/** The card: member name, membership type and number, status and the barcode value. */
@Composable
@JvmName("MembershipCardContent__jt2gSs")
fun MembershipCardContent(modifier: Modifier = Modifier, card: MembershipCard, alpha: Float, barcodeHeight: Dp) {
    // The animated alpha applies to the whole card, so all fields fade together.
    Card(modifier.alpha(alpha), shape = RoundedCornerShape(16.dp)) {
        Column(Modifier.padding(16.dp)) {
            card.username?.let { Text(it, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold) }
            card.membershipType?.let { Text(it, style = MaterialTheme.typography.bodyLarge) }
            card.membershipNumber?.let { Text(it, style = MaterialTheme.typography.bodyMedium) }
            card.status?.let { Text(it, style = MaterialTheme.typography.bodyMedium) }
            card.barcode?.let {
                // The barcode value is drawn as text in a full-width area of barcodeHeight, and
                // the 16 dp top padding is taken from inside that height.
                Text(
                    it,
                    Modifier.fillMaxWidth().height(barcodeHeight).padding(top = 16.dp),
                    style = MaterialTheme.typography.headlineSmall,
                )
            }
        }
    }
}
