/*
 * Links the view model to the screen. OccupancyTrendScreen collects the UI state and forwards it,
 * together with the day selection and hover callbacks, to a stateless scaffold. The scaffold
 * builds the palette and lays out the top bar and content.
 */
package com.albelix.v2.occupancyTrend.ui

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import apptheme.AppThemeProvider
import com.albelix.v2.occupancyTrend.data.DayOfWeek
import com.albelix.v2.occupancyTrend.viewmodel.OccupancyTrendViewModel
import uistate.TrendUiState

@Composable
fun OccupancyTrendScreen(viewModel: OccupancyTrendViewModel, onBack: () -> Unit) {
    // Collection pauses while the lifecycle is below STARTED, so the state stops updating when the
    // screen is not visible.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    OccupancyTrendScreenScaffold(state, onBack, viewModel::selectDay, viewModel::onHover)
}

@Composable
fun OccupancyTrendScreenScaffold(
    state: TrendUiState,
    onBack: () -> Unit,
    onSelectDay: (DayOfWeek) -> Unit,
    onHover: (Int?) -> Unit
) {
    // The palette is not remembered, so it is rebuilt from the current theme on every
    // recomposition.
    val palette = occupancyTrendPalette(AppThemeProvider.getTheme())
    Scaffold(
        topBar = {
            OccupancyTrendTopBar(palette, state, onBack)
        },
        containerColor = palette.screenBackground
    ) { innerPadding ->
        OccupancyTrendContent(palette, state, onSelectDay, onHover, innerPadding)
    }
}
