/*
 * Adapts two navigation destinations to their screens. The explore route passes its inputs through
 * unchanged, while the challenge detail route takes the challenge id from the back stack entry and
 * turns back navigation into a pop.
 */
package app.fitness.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.albelix.v2.fitness.challengeDetail.ChallengeDetailScreen
import com.albelix.v2.fitness.explore.ExploreScreen

@Composable
fun ExploreRoute(
    userId: String,
    bradaLorId: String,
    navController: NavHostController
) {
    ExploreScreen(userId, bradaLorId, navController)
}

@Composable
fun ChallengeDetailRoute(
    userId: String,
    navController: NavHostController,
    bradaLorId: String,
    backStackEntry: NavBackStackEntry
) {
    // A missing argument bundle or a missing id gives an empty id instead of null.
    val challengeId = backStackEntry.arguments?.getString("id").orEmpty()

    ChallengeDetailScreen(
        userId = userId,
        challengeId = challengeId,
        onBack = { navController.popBackStack() },
        bradaLorId = bradaLorId
    )
}
