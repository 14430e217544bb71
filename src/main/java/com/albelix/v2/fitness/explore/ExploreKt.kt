/*
 * Renders the Explore screen in Jetpack Compose from the state flow of ExploreViewModel.
 * ExploreScreen starts a load for the two ids, collects the state with lifecycle awareness, and
 * shows a success, error or loading view. The success view walks the response's widget sections in
 * order and maps each server section type to a carousel or a grid. Taps on those widgets navigate
 * through openChallenge or ChallengeSeeAllAction. The error view's retry button calls the same
 * load again.
 */
package com.albelix.v2.fitness.explore

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import widgets.ActivityGridWidget
import widgets.ExploreBannerCarouselWidget
import com.albelix.v2.fitness.explore.vm.ExploreViewModel
import models.ExploreResponse
import sections.SectionType

@Composable
fun ExploreScreen(userId :String,bradaLorId:String,navController: NavController,viewModel: ExploreViewModel = viewModel()) {
    // The effect is keyed on both ids, so load runs on first composition and again whenever either
    // id changes. Recomposing with the same ids does not reload.
    LaunchedEffect(key1 = userId, key2 = bradaLorId) { viewModel.load(userId,bradaLorId) }
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Binding the state to s lets the branches smart-cast it. Any state other than Success or
    // Error falls to the spinner, including whatever state exists before the first load finishes.
    when (val s = state) {
        is com.albelix.v2.fitness.explore.vm.ExploreUiState.Success -> com.albelix.v2.fitness.explore.ExploreSuccessView(s.data,navController)
        is com.albelix.v2.fitness.explore.vm.ExploreUiState.Error -> ExploreErrorView(s.message, { viewModel.load(userId,bradaLorId) })
        else -> ExploreLoadingView()
    }
}

@Composable
fun ExploreSuccessView(response: ExploreResponse,navController: NavController, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .padding(bottom = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null widgets list leaves the column empty. Sections are drawn top to bottom in the
        // order the server sends them.
        response.widgets?.forEach { section ->
            when (SectionType.fromServerValue(section.type)) {
                SectionType.BANNER_SLIDER -> {
                    // See-all does nothing when the section has no customActions. Otherwise it
                    // passes the whole section, not its actions, to ChallengeSeeAllAction. An item
                    // tap does nothing when that item has no customActions.
                    ExploreBannerCarouselWidget(
                        section = section,
                        onSeeAll = { section.customActions?.let { com.albelix.v2.fitness.explore.ChallengeSeeAllAction(section, navController, 0).invoke() } },
                        onItemTapped = { item ->
                            item.customActions?.let {
                                // Inside let, it is the item's non-null customActions, which
                                // openChallenge uses with the NavController to navigate.
                                com.albelix.v2.fitness.explore.openChallenge(navController = navController,it)
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 24.dp),


                    )
                }
                SectionType.ACTIVITY_GRID -> {
                    // The grid is wired the same way as the carousel, with the same null checks on
                    // section and item actions. Only the top padding separates it from the section
                    // above.
                    ActivityGridWidget(
                        section = section,
                        onItemTapped = { item ->
                            item.customActions?.let {
                                com.albelix.v2.fitness.explore.openChallenge(navController = navController,action = it         )
                            }
                        },

                        onSeeAll = { section.customActions?.let { ChallengeSeeAllAction(section, navController, 0).invoke() } },
                        modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
                    )
                }

                // Section types without a widget take no space.
                SectionType.IMAGE_INFO, SectionType.IMAGE_LEFT, SectionType.UNKNOWN -> {
                    Spacer(modifier = Modifier.height(0.dp))
                }
            }
        }
    }
}

@Composable
fun ExploreLoadingView(modifier: Modifier = Modifier) {
    // The box fills the available space with 24dp padding and centers the progress indicator.
    Box(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
            CircularProgressIndicator()
        }
    }
}

@Composable
fun ExploreErrorView(message: String, onRetry: () -> Unit, modifier: Modifier = Modifier) {
    Box(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
            // The message is shown unchanged and centered, so long or multi-line errors stay
            // balanced.
            Text(text = message, textAlign = TextAlign.Center)
            Spacer(modifier = Modifier.height(8.dp))
            // onRetry is the lambda from ExploreScreen that reloads with the same ids. The view
            // shown next depends only on the state that load produces.
            TextButton(onClick = onRetry) { Text("Retry") }
        }
    }
}
