/*
 * Lists the member's challenges from ChallengesViewModel, with each challenge's progress. The
 * screen loads on entry and whenever userId changes. It shows the loading view for a null state,
 * and the error view with a retry for either a failure or an empty list. Otherwise it shows a lazy
 * list with dividers. Tapping a row navigates to the challenge-detail route with that challenge's
 * id.
 */
package com.albelix.v2.fitness.challenges

import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.route.ChallengeRoute
import com.albelix.v2.fitness.challenges.vm.ChallengesViewModel
import com.albelix.v2.fitness.explore.ExploreErrorView
import com.albelix.v2.fitness.explore.ExploreLoadingView
import models.Challenge

/** The member's challenges with their progress; a challenge opens its detail. */
@Composable
fun ChallengesScreen(
    userId: String,
    viewModel: ChallengesViewModel = viewModel(),
    navController: NavController,
    onDeepLink: (Intent) -> Unit,
) {
    LaunchedEffect(userId) { viewModel.load(userId) }
    val state by viewModel.state.collectAsStateWithLifecycle()
    val result = state
    when {
        result == null -> ExploreLoadingView()
        result.isFailure -> ExploreErrorView(result.exceptionOrNull()?.message.orEmpty(), { viewModel.load(userId) })
        // An empty success reuses the error view with a fixed message, so its retry reloads as
        // well.
        result.getOrThrow().isEmpty() -> ExploreErrorView("You have not joined a challenge yet.", { viewModel.load(userId) })
        else -> LazyColumn(Modifier.fillMaxSize()) {
            items(result.getOrThrow()) { challenge ->
                ChallengeRow(challenge) {
                    // A challenge with a null id opens nothing.
                    challenge.id?.let { navController.navigate(ChallengeRoute.CHALLENGE_DETAIL.withArgs(it)) }
                }
                HorizontalDivider()
            }
        }
    }
}

/** A challenge's name, its progress towards its goal as text and as a bar. */
@Composable
fun ChallengeRow(challenge: Challenge, onClick: () -> Unit) {
    // clickable comes before padding, so the whole padded row is the click target.
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp)) {
        Text(challenge.name.orEmpty(), fontSize = 16.sp, fontWeight = FontWeight.Bold)
        ChallengeProgress(challenge)
    }
}

/**
 * Shared by the list rows and ChallengeDetailScreen.
 */
@Composable
fun ChallengeProgress(challenge: Challenge) {
    // Nothing is drawn for a goal of zero or less, which also keeps the division below from using
    // a zero goal.
    if (challenge.goal > 0) {
        // A null unit prints as empty, giving for example "3 / 10 " with a trailing space.
        Text("${challenge.progress} / ${challenge.goal} ${challenge.unit.orEmpty()}", modifier = Modifier.padding(vertical = 4.dp))
        // The fraction is clamped to 0..1: a progress of 15 on a goal of 10 draws a full bar,
        // while the text above still reads 15 / 10.
        LinearProgressIndicator(
            progress = { (challenge.progress.toFloat() / challenge.goal).coerceIn(0f, 1f) },
            modifier = Modifier.fillMaxWidth()
        )
    }
}
