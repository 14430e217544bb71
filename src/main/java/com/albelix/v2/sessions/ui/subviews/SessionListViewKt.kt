/*
 * Renders one day's sessions as a vertically scrolling list inside a pull-to-refresh container.
 * The refresh spinner and its callback come straight from the caller's isRefreshing flag and
 * onRefresh lambda. Each row is a SessionListItemCell keyed by session id. All rows share one
 * StatusLabelResolver and a translucent version of the list background.
 */
package com.albelix.v2.sessions.ui.subviews

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.session.badge.StatusLabelResolver
import com.albelix.module.Module
import com.albelix.v2.sessions.model.SessionListItemPresentable
import com.albelix.v2.sessions.viewmodel.SessionsViewModelContract
import androidx.navigation.NavHostController

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SessionListView(
    sessions: List<SessionListItemPresentable>,
    module: Module,
    navController: NavHostController,
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    backgroundColor: Color,
    viewModel: SessionsViewModelContract
) {
    // Keeps the scroll position across recompositions of this list.
    val lazyListState = rememberLazyListState()
    // This resolver is not wrapped in remember, so a new instance is built on every recomposition.
    // That one instance is handed to every cell.
    val resolver = StatusLabelResolver()

    PullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = onRefresh,
        modifier = Modifier.fillMaxSize()
    ) {
        LazyColumn(
            state = lazyListState,
            modifier = Modifier
                .fillMaxSize()
                .background(backgroundColor),
            verticalArrangement = Arrangement.spacedBy(0.dp)
        ) {
            // Keying by id keeps each cell's state attached to its session when the list is
            // refreshed or reordered. LazyColumn throws if two sessions share an id.
            items(sessions, key = { it.id }) { session ->
                SessionListItemCell(
                    module = module,
                    item = session,
                    statusLabel = resolver,
                    cardBackground = backgroundColor.copy(alpha = 0.7f),
                    viewModel = viewModel,
                    navController = navController
                )
            }
        }
    }
}
