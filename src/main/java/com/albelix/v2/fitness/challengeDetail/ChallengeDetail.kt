/*
 * Shows one challenge by id from ChallengeDetailViewModel's Result state. A load starts when the
 * screen enters or when challengeId changes. A null state shows the loading view and a failure
 * shows the error view, whose retry loads again with the same arguments. A success shows the name,
 * the description and ChallengeProgress. The back button stays above all three states.
 */
package com.albelix.v2.fitness.challengeDetail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.albelix.v2.fitness.challengeDetail.vm.ChallengeDetailViewModel
import com.albelix.v2.fitness.challenges.ChallengeProgress
import com.albelix.v2.fitness.explore.ExploreErrorView
import com.albelix.v2.fitness.explore.ExploreLoadingView

/** One challenge of the video library: its name, description and the member's progress. */
@Composable
fun ChallengeDetailScreen(
    challengeId: String,
    userId: String,
    onBack: () -> Unit,
    bradaLorId: String,
    viewModel: ChallengeDetailViewModel = viewModel(),
) {
    // Keyed on challengeId only, so a change to userId or bradaLorId alone does not reload.
    LaunchedEffect(challengeId) { viewModel.load(userId, bradaLorId, challengeId) }
    val state by viewModel.state.collectAsStateWithLifecycle()
    Column {
        TextButton(onClick = onBack) { Text("Back") }
        // Reading the state into a local val lets the when branches smart-cast one value.
        val result = state
        when {
            result == null -> ExploreLoadingView()
            // An exception with no message gives an empty error text.
            result.isFailure -> ExploreErrorView(result.exceptionOrNull()?.message.orEmpty(), {
                viewModel.load(userId, bradaLorId, challengeId)
            })
            else -> Column(Modifier.padding(16.dp)) {
                // getOrThrow cannot throw here, because the branches above already took the null
                // and failure cases.
                val challenge = result.getOrThrow()
                Text(challenge.name.orEmpty(), fontSize = 22.sp, fontWeight = FontWeight.Bold)
                Text(challenge.description.orEmpty(), modifier = Modifier.padding(vertical = 12.dp))
                ChallengeProgress(challenge)
            }
        }
    }
}
