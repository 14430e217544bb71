/*
 * Lays out session cards in a scrolling lazy column, composing a SessionListCard only for the rows
 * currently in view. Each card receives the same module, navigation controller, resolver and view
 * model. Scroll position lives in the caller's listState, so it outlasts recomposition of this
 * function.
 */
package com.albelix.v2.sessions.ui.subviews

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.navigation.NavHostController

import com.albelix.module.Module
import com.albelix.v2.sessions.model.SessionListItemPresentable
import com.albelix.v2.sessions.viewmodel.SessionsViewModelContract

import status.DefaultStatusStyleResolver

@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun SessionListPullToRefreshContent(
    backgroundColor: Color,
    listState: LazyListState,
    items: List<SessionListItemPresentable>,
    module: Module,
    actionHandler: NavHostController,
    statusStyleResolver: DefaultStatusStyleResolver,
    viewModel: SessionsViewModelContract,
) {
    // testTagsAsResourceId exposes Compose test tags as resource IDs to UI automation tools such
    // as UiAutomator for everything inside the list.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor)
            .semantics { testTagsAsResourceId = true },
        state = listState,
    ) {
        // The key lambda receives the row index, so each row is keyed by its position in items.
        items(
            count = items.size,
            key = { it },
        ) { index ->
            val item = items[index]
            SessionListCard(
                item = item,
                module = module,
                navController = actionHandler,
                statusStyleResolver = statusStyleResolver,
                viewModel = viewModel,
            )
        }
    }
}
