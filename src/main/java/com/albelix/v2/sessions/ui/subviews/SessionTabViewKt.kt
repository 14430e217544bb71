/*
 * Shows sessions one calendar day per page in a horizontal pager, after flattening the days of
 * every calendar model into one list. Selection syncs both ways through a day id. The caller's
 * currentSelection is mapped to a page index and scrolled to. Each page change writes that page's
 * day id back and reports it through onDayChanged. A page shows its day's error from the view
 * model's dayErrors map, else its session list, else an empty-state message. The error and empty
 * states are hidden while loading, refreshing or disabled.
 */
package com.albelix.v2.sessions.ui.subviews

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import theme.AppThemeProvider
import com.albelix.module.Module
import com.albelix.odysseyhealthclubs.R
import com.albelix.v2.sessions.model.SessionCalendarDataModel
import com.albelix.v2.sessions.model.SessionCalendarDayDataProtocol
import com.albelix.v2.sessions.viewmodel.SessionsViewModelContract
import androidx.navigation.NavHostController

@Composable
fun SessionTabView(
    currentSelection: MutableState<Int>,
    items: List<SessionCalendarDataModel>,
    isRefreshing: Boolean,
    onListPullRefresh: () -> Unit,
    module: Module,
    navController: NavHostController,
    viewModel: SessionsViewModelContract,
    isDisabled: Boolean = false,
    onDayChanged: (Int) -> Unit
) {
    val theme = AppThemeProvider.theme
    val showLoader by viewModel.showLoader.collectAsStateWithLifecycle()
    val dayErrors by viewModel.dayErrors.collectAsStateWithLifecycle()

    // The flattened list is rebuilt only when a different items list is passed in.
    val days by remember(items) {
        mutableStateOf(items.flatMap { it.days })
    }

    val idToIndex by remember(days) {
        // With duplicate day ids the last index wins, because toMap keeps the later pair. For
        // example, ids [5, 7, 5] give {5→2, 7→1}.
        mutableStateOf(days.mapIndexed { index, day -> day.id to index }.toMap())
    }
    val selectedIndex = remember(currentSelection.value, idToIndex) {
        // An id that matches no day falls back to page 0.
        idToIndex[currentSelection.value] ?: 0
    }
    val safeInitialPage = selectedIndex

    // initialPage is used only when the pager state is first created, so later selection changes
    // rely on the effect below. The pageCount lambda is read again on each use, so the page count
    // follows days.
    val pagerState = rememberPagerState(
        initialPage = safeInitialPage,
        pageCount = { days.size }
    )

    // Sync external currentSelection -> pager
    LaunchedEffect(currentSelection.value, idToIndex) {
        val targetPage = idToIndex[currentSelection.value]
        // Unknown ids are ignored here instead of jumping to page 0. Skipping the scroll when the
        // pager is already on the target page stops the two effects from feeding each other.
        if (targetPage != null && targetPage != pagerState.currentPage) {
            pagerState.scrollToPage(targetPage)
        }
    }

    // Sync pager -> external currentSelection + callback
    val currentPage = pagerState.currentPage
    // Runs when the current page changes or the days list is replaced.
    LaunchedEffect(currentPage, days) {
        if (days.isNotEmpty()) {
            // The clamp covers days shrinking below the pager's page. For example, page 4 with
            // only three days reads index 2.
            val model = days[pagerState.currentPage.coerceAtMost(days.lastIndex)]
            if (model.id != currentSelection.value) {
                currentSelection.value = model.id
            }
            // This fires even when the id is unchanged, for example after the days list is
            // replaced.
            onDayChanged(model.id)
        }
    }

    HorizontalPager(
        state = pagerState,
        modifier = Modifier
            .fillMaxSize()
            .semantics { }
    ) { page ->
        val model = days.getOrNull(page)
        // An error is looked up only for models that implement SessionCalendarDayDataProtocol. A
        // missing or other model gives no error.
        val error = (model as? SessionCalendarDayDataProtocol)?.let { dayErrors[it.id] }

        when {
            // An error outranks any sessions the day has.
            error != null -> {
                if (showLoader || isRefreshing || isDisabled) {
                    // nothing shown while loading, refreshing or disabled
                } else {
                    ErrorView(title = null, message = error, retry = false)
                }
            }
            model is SessionCalendarDayDataProtocol && model.sessions.isNotEmpty() -> {
                SessionListView(
                    sessions = model.sessions,
                    module = module,
                    navController = navController,
                    isRefreshing = isRefreshing,
                    onRefresh = onListPullRefresh,
                    backgroundColor = Color(theme.tintAndShade.b()),
                    viewModel = viewModel
                )
            }
            else -> {
                if (showLoader || isRefreshing || isDisabled) {
                    // nothing shown while loading, refreshing or disabled
                } else {
                    // This is also the branch taken for a missing page model or one that does not
                    // implement the protocol.
                    NoDataView(
                        title = null,
                        subtitle = stringResource(R.string.v2_sessions_empty_select_another_day)
                    )
                }
            }
        }
    }
}
