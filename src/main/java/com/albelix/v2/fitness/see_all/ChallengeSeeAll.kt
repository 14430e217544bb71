/*
 * Shows one explore section's full list: a back button, the title, then a spinner, an error with
 * retry, or the rows from SeeAllViewModel's state. Loading starts when the screen enters
 * composition and again whenever widgetId changes.
 */
package com.albelix.v2.fitness.see_all

import android.content.Intent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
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
import androidx.navigation.NavController
import com.albelix.v2.fitness.challenges.ChallengeRow
import com.albelix.v2.fitness.explore.ExploreErrorView
import com.albelix.v2.fitness.explore.ExploreLoadingView
import com.albelix.v2.fitness.explore.openChallenge
import com.albelix.v2.fitness.see_all.vm.SeeAllViewModel

/** Every entry of an explore section under its [title]; an entry opens its challenge. */
@Composable
fun ChallengeSeeAllScreen(
    title: String,
    userId: String,
    widgetId: String,
    navController: NavController,
    onDeepLink: (Intent) -> Unit,
    viewModel: SeeAllViewModel = viewModel(),
) {
    // Keyed on widgetId only, so a new userId with the same widgetId does not start a new load.
    LaunchedEffect(widgetId) { viewModel.load(userId, widgetId) }
    val state by viewModel.state.collectAsStateWithLifecycle()
    Column {
        TextButton(onClick = { SeeAllAction(navController, 0).invoke() }) { Text("Back") }
        Text(title, fontSize = 20.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(horizontal = 16.dp))
        // Copied to a local val because the delegated state cannot be smart-cast in the when
        // branches below.
        val result = state
        when {
            result == null -> ExploreLoadingView()
            // A failure without a message shows empty text, and retry reruns the same load with
            // the same arguments.
            result.isFailure -> ExploreErrorView(result.exceptionOrNull()?.message.orEmpty(), { viewModel.load(userId, widgetId) })
            else -> LazyColumn(Modifier.fillMaxSize()) {
                // getOrThrow cannot throw here because null and failure were handled above. A null
                // items list shows no rows.
                items(result.getOrThrow().items.orEmpty()) { item ->
                    ChallengeRow(item) { item.customActions?.let { openChallenge(navController, it) } }
                    HorizontalDivider()
                }
            }
        }
    }
}
