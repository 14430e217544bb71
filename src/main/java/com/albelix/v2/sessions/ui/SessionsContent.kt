/*
 * Renders the sessions screen body from the current UiState: a spinner, an empty message, an
 * error, or a calendar header above the tab view. Calling an instance with padding values composes
 * this content, with its states and callbacks fixed at construction. Reading the State values
 * inside invoke subscribes the composition, so a change to sessionsState, selectedTabState,
 * isLoadingState or isVisibleState recomposes it. Pull-to-refresh launches PullRefreshSessions in
 * the given scope and hands it isLoadingState.
 */
package com.albelix.v2.sessions.ui

import kotlinx.coroutines.launch

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.albelix.module.Module
import com.albelix.v2.sessions.model.SessionCalendarDataModel
import com.albelix.v2.sessions.ui.subviews.ErrorView
import com.albelix.v2.sessions.ui.subviews.NoDataView
import com.albelix.v2.sessions.ui.subviews.SessionTabView
import com.albelix.v2.sessions.ui.subviews.calendarView.MFACalendarView
import com.albelix.v2.sessions.viewmodel.SessionsViewModelContract

import kotlinx.coroutines.CoroutineScope

import theme.AppTheme

import app.session.badge.Dismissed
import app.session.badge.Empty
import app.session.badge.Failure
import app.session.badge.Success
import uistate.UiState

class SessionsContent(
    val theme: AppTheme,
    val sessionsState: State<UiState>,
    val scope: CoroutineScope,
    val viewModel: SessionsViewModelContract,
    val module: Module,
    val navController: NavHostController,
    val selectedTabState: State<Int?>,
    val tabIndexState: MutableState<Int>,
    val isLoadingState: MutableState<Boolean>,
    val isVisibleState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .background(Color(theme.tintAndShade.argb()))
        ) {
            // The state is read once into a local, so the smart casts in each branch act on one
            // stable value.
            val dataState = sessionsState.value
            when (dataState) {
                is Dismissed -> {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator()
                    }
                }

                is Empty -> {
                    NoDataView(null, "No classes yet.", null)
                }

                is Failure -> {
                    // A Failure whose error has no message falls back to a fixed text, so the
                    // error view always gets a string.
                    ErrorView(
                        null,
                        dataState.error.message ?: "Something went wrong in Session view",
                        null,
                        false
                    )
                }

                is Success -> {
                    // The Success payload is taken as the calendar model list. The same list feeds
                    // both the calendar header and the tab view.
                    val list = dataState.data as List<SessionCalendarDataModel>
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Color(theme.tintAndShade.argb()))
                    ) {
                        // The header has a fixed height of 100 dp and the primary theme colour,
                        // while the content below sits on tintAndShade.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(100.dp)
                                .background(Color(theme.primary.argb())),
                            contentAlignment = Alignment.Center
                        ) {
                            // remember keyed on viewModel keeps one callback instance across
                            // recompositions and builds a new one only when the view model
                            // changes.
                            MFACalendarView(
                                list,
                                selectedTabState.value,
                                remember(viewModel) { SessionsCallback(viewModel, 1) },
                                Modifier
                                    .fillMaxWidth()
                                    .background(Color(theme.primary.argb()))
                            )
                        }
                        // A fresh state on every composition, seeded from tabIndexState
                        val tabIndex = mutableIntStateOf(tabIndexState.value)
                        // The effect restarts whenever tabIndex.value changes. The old
                        // SelectedIdCollector run is cancelled, and a new one gets the current
                        // tabIndex and selectedTabState.
                        LaunchedEffect(
                            key1 = tabIndex.value,
                            block = {
                                SelectedIdCollector(tabIndex, selectedTabState)
                            }
                        )
                        // isLoadingState is passed as the refresh indicator flag and
                        // isVisibleState as the loading flag of the tab view.
                        val refreshLoader = isLoadingState.value
                        val isLoading = isVisibleState.value
                        // Remembered on scope and viewModel, so the same lambda survives
                        // recomposition. Each call launches a new refresh coroutine in the
                        // screen's scope rather than in the composition.
                        val handleWebLink = remember<() -> Unit>(scope, viewModel) {
                            { scope.launch { PullRefreshSessions(viewModel, isLoadingState) } }
                        }
                        // Kept separate from the calendar's callback because each is built with
                        // its own number.
                        val onConsentRequired = remember(viewModel) { SessionsCallback(viewModel, 2) }
                        SessionTabView(
                            tabIndex,
                            list,
                            refreshLoader,
                            handleWebLink,
                            module,
                            navController,
                            viewModel,
                            isLoading,
                            onConsentRequired
                        )
                    }
                }
            }
        }
    }
}
