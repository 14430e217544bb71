/*
 * Hosts the fitness section. It creates its own nav controller, observes the current back stack
 * entry as state, and uses it to decide whether to draw the bottom tab bar. The NavHost starts at
 * the landing graph and gets its destinations from fitnessNavGraph. The bar uses the same
 * controller, so tab taps and graph screens navigate one stack.
 */
package app.fitness.navigation

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import app.route.ChallengeRoute
import app.route.FitnessGraphRoute
import app.tab.FitnessTab
import com.albelix.module.AchievementsModule

@Composable
fun FitnessMainScreen(
    userId: String,
    bradaLorId: String,
    achievementModule: AchievementsModule
) {
    val fitnessNavController = rememberNavController()

    // Because the entry is read as state, the scaffold recomposes and checks the bar again each
    // time the destination changes.
    val navBackStackEntry by fitnessNavController.currentBackStackEntryAsState()

    // The bottom bar is hidden without a destination and on the see-all and challenge detail screens
    val currentRoute =
        navBackStackEntry?.destination?.hierarchy?.none {
            // hierarchy walks up from the destination through its parent graphs, so every screen
            // nested inside the see-all graph also matches that graph's route. The == true turns a
            // null entry into false.
            it.route == FitnessGraphRoute.SEE_ALL.key
                    || it.route == ChallengeRoute.CHALLENGE_DETAIL.key
        } == true

    val bottomItems = listOf(
        FitnessTab.Home,
        FitnessTab.Explore,
        FitnessTab.Challenges,
        FitnessTab.Profile
    )

    Scaffold(
        bottomBar = {
            if (currentRoute){
                AchievementsBottomNavigation(
                    items = bottomItems,
                    navController = fitnessNavController,
                    module = achievementModule,
                )
            }
        },
        containerColor = Color.White,
    ) { innerPadding ->
        NavHost(
            navController = fitnessNavController,
            startDestination = FitnessGraphRoute.LANDING.key,
            modifier = Modifier.padding(innerPadding)
        ) {
            fitnessNavGraph(
                userId,
                bradaLorId,
                fitnessNavController)
        }
    }
}
