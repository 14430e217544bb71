/*
 * Two composables connect the challenges list and its see-all view to the shared nav controller.
 * They read see-all's title and widget id from the back stack entry, and pass any deep link the
 * screens raise to the controller's own deep-link handling.
 */
package app.fitness.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.albelix.v2.fitness.challenges.ChallengesScreen
import com.albelix.v2.fitness.see_all.ChallengeSeeAllScreen

@Composable
fun ChallengeSeeAllRoute(
    userId: String,
    navController: NavHostController,
    backStackEntry: NavBackStackEntry) {

    // A missing argument becomes an empty string, so the screen always receives non-null text.
    val title = backStackEntry.arguments?.getString("title") ?: ""
    val widgetId = backStackEntry.arguments?.getString("widgetId") ?: ""
    ChallengeSeeAllScreen(
        title = title,
        userId = userId,
        widgetId = widgetId,
        navController = navController,
        onDeepLink = { navController.handleDeepLink(it) }
    )
}

@Composable
fun ChallengesNavBuilder(
    userId: String,
    navController: NavHostController) {


    ChallengesScreen(
        userId = userId,
        navController = navController,
        onDeepLink =  {
            navController.handleDeepLink(it)
        }
    )
}
