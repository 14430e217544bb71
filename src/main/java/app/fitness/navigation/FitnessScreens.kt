/*
 * Compose pieces of the fitness screen: a bottom bar that switches tabs on a NavController, and
 * two tab pages that show only centred text. The bar reads the current back stack entry to
 * highlight the selected tab. An ordinary tab is navigated to within the graph. The Profile tab
 * instead starts AchievementsActivity, with the module wrapped as a parcel extra.
 */
package app.fitness.navigation

import android.content.Intent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.compose.currentBackStackEntryAsState
import app.host.ParcelHelper
import app.tab.FitnessTab
import com.albelix.achievements.presentation.AchievementsActivity
import com.albelix.module.AchievementsModule

/**
 * The fitness screen's bottom bar. A tab shows its page in place, keeping one copy of each; the
 * profile tab opens the member's achievements of [module].
 */
@Composable
fun AchievementsBottomNavigation(
    items: List<FitnessTab>,
    navController: NavController,
    module: AchievementsModule,
) {
    val context = LocalContext.current
    // Observed as state, so each navigation recomposes the bar and moves the highlight.
    val entry by navController.currentBackStackEntryAsState()
    NavigationBar {
        items.forEach { tab ->
            NavigationBarItem(
                selected = entry?.destination?.route == tab.route,
                onClick = {
                    if (tab == FitnessTab.Profile) {
                        // Profile never becomes a destination here. The achievements screen opens
                        // as a separate activity, so the highlight stays on the tab that was
                        // showing.
                        context.startActivity(Intent(context, AchievementsActivity::class.java)
                            .putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(AchievementsModule::class.java, module)))
                    } else {
                        navController.navigate(tab.route) {
                            // Popping back to the start destination keeps the back stack at one
                            // entry per tab instead of growing with each tap; saveState keeps the
                            // state of the tab being left.
                            popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                            // Tapping the current tab again creates no second copy of it.
                            launchSingleTop = true
                            // Brings back the state that saveState kept when this tab was last
                            // left.
                            restoreState = true
                        }
                    }
                },
                icon = {},
                label = { Text(tab.label) }
            )
        }
    }
}

/** The fitness home tab. */
@Composable
fun FitnessHomeScreen() {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { Text("Your fitness at the club") }
}

/** The fitness profile tab; the bottom bar opens the member's achievements instead. */
@Composable
fun FitnessProfileScreen() {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { Text("Profile") }
}
