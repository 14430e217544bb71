/*
 * Declares the fitness navigation as two nested graphs. The landing graph opens on the Explore tab
 * and holds the four tabs plus challenge detail. The see-all graph holds a single list screen.
 * Every destination receives the same userId, bradaLorId and controller that were captured when
 * the graph was built.
 */
package app.fitness.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import app.route.ChallengeRoute
import app.route.FitnessGraphRoute
import app.tab.FitnessTab

fun NavGraphBuilder.fitnessNavGraph(
    userId: String,
    bradaLorId: String,
    navController: NavHostController,
) {
    navigation(
        startDestination = FitnessTab.Explore.route,
        route = FitnessGraphRoute.LANDING.key
    ) {
        landingNavGraph(
            userId,
            bradaLorId,
            navController)
    }

    // FitnessMainScreen checks this graph's route key to hide the bottom bar, and navigating to
    // this graph lands on see_all_list.
    navigation(
        startDestination = "see_all_list",
        route = FitnessGraphRoute.SEE_ALL.key
    ) {
        composable(
            route = "see_all_list") { backStackEntry ->
                ChallengeSeeAllRoute(
                    userId,
                    navController,
                    backStackEntry)
        }
    }

}


fun NavGraphBuilder.landingNavGraph(
    userId: String,
    bradaLorId: String,
    navController: NavHostController,
){
    composable(
        route = FitnessTab.Home.route) {
            FitnessHomeScreen()
    }

    composable(
        route = FitnessTab.Explore.route) {
            ExploreRoute(
                userId,
                bradaLorId,
                navController)
    }

    // The argument name id must match the key that ChallengeDetailRoute reads. It is declared as a
    // string so that the value can be read with getString.
    composable(
        route = ChallengeRoute.CHALLENGE_DETAIL.key,
        arguments = listOf(
            navArgument("id") {
                type = NavType.StringType
            }
        )
    ) { backStackEntry ->
        ChallengeDetailRoute(
            userId = userId,
            navController = navController,
            bradaLorId = bradaLorId,
            backStackEntry = backStackEntry
        )
    }

    composable(
        route = FitnessTab.Challenges.route) {
            ChallengesNavBuilder(
                userId,
                navController)
    }

    composable(
        route = FitnessTab.Profile.route) {
            FitnessProfileScreen()
    }
}
