package app.compose.wrap

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.albelix.module.Module
import com.albelix.v2.sessions.ui.SessionsScreen
import com.albelix.v2.sessions.viewmodel.SessionsViewModelContract

/**
 * Builds the sessions module's navigation graph for SessionsNavGraph (kind 29): the timetable
 * under the start route "session_list", whose saved state carries the reload-on-back flags.
 */
class CartRowLambda(
    val navController: NavHostController,
    val viewModel: SessionsViewModelContract,
    val module: Module,
    val kind: Int,
) : (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) {
        builder.composable("session_list") { entry ->
            SessionsScreen(navController, viewModel, module, entry.savedStateHandle)
        }
    }
}
