package app.compose.wrap

import androidx.lifecycle.viewmodel.compose.viewModel as detailViewModelOf
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.albelix.module.Module
import com.albelix.v2.cart.repository.CartActionRepositoryImpl
import com.albelix.v2.cart.ui.CartScreen
import com.albelix.v2.cart.viewmodel.CartViewModel
import com.albelix.v2.cart.viewmodel.CartViewModelFactory
import com.albelix.v2.mybookings.ui.BookedSessionDetail
import com.albelix.v2.sessions.ui.SessionsScreen
import com.albelix.v2.sessions.viewmodel.SessionsViewModelContract

/**
 * Builds the sessions module's navigation graph for SessionsNavGraph (kind 29): the timetable
 * under the start route "session_list", whose saved state carries the reload-on-back flags, a
 * session's detail under "sessionDetail/{sessionId}" (a listed one, or one the cart opens, fetched by
 * its id) and the member's cart under "cart", whose
 * changes refresh the badge and mark the screen below it for a reload.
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
        builder.composable(
            "sessionDetail/{sessionId}?hideToolbarCartIcon={hideToolbarCartIcon}",
            listOf(
                navArgument("sessionId") { type = NavType.StringType },
                navArgument("hideToolbarCartIcon") { type = NavType.BoolType; defaultValue = false },
            ),
        ) { entry ->
            BookedSessionDetail(navController, viewModel, module, entry)
        }
        builder.composable("cart") { entry ->
            val cartViewModel: CartViewModel = detailViewModelOf(
                viewModelStoreOwner = entry,
                factory = CartViewModelFactory(
                    CartActionRepositoryImpl(), module, null,
                    { viewModel.refreshCartCount(viewModel.cartCountProgramIdHint()) },
                    { navController.previousBackStackEntry?.savedStateHandle?.set("sessions_should_reload", true) },
                    { viewModel.refreshCartCount(viewModel.cartCountProgramIdHint()) },
                ),
            )
            CartScreen(navController, cartViewModel)
        }
    }
}
