/*
 * Hosts the bookings feature in one Compose navigation graph with four routes: the bookings list,
 * a session detail by id, an appointment detail and the cart. Two activity-scoped view models are
 * shared across routes: the bookings one feeds the list, and the sessions one feeds session
 * details and the cart count. The cart and session-detail view models are created per back-stack
 * entry, so they go away when that entry is popped.
 */
package com.albelix.v2.mybookings.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.albelix.module.MFBookingModule
import com.albelix.module.Module
import com.albelix.utils.AnalyticsEvent2
import com.albelix.utils.BaseActivity
import com.albelix.v2.appointments.ui.NavDestinationContent
import com.albelix.v2.cart.repository.CartActionRepositoryImpl
import com.albelix.v2.cart.ui.CartScreen
import com.albelix.v2.cart.viewmodel.CartViewModel
import com.albelix.v2.cart.viewmodel.CartViewModelFactory
import com.albelix.v2.mybookings.repository.MyBookingsRepository
import com.albelix.v2.mybookings.viewmodel.MyBookingsViewModel
import com.albelix.v2.sessionDetail.SessionDetailScreen
import com.albelix.v2.sessionDetail.repository.SessionDetailBcRepository
import com.albelix.v2.sessionDetail.repository.SessionDetailsRepository
import com.albelix.v2.sessionDetail.viewmodel.SessionDetailViewModelFactory
import com.albelix.v2.sessionDetail.viewmodel.SessionDetailsBaseViewModel
import com.albelix.v2.sessions.model.SessionListItemPresentable
import com.albelix.v2.sessions.repository.SessionRepositoryImpl
import com.albelix.v2.sessions.ui.SessionsActivity
import com.albelix.v2.sessions.ui.resolveSession
import com.albelix.v2.sessions.viewmodel.SessionsViewModel2
import com.albelix.v2.sessions.viewmodel.SessionsViewModelContract
import com.albelix.v2.sessions.viewmodel.SessionsViewModelFactory
import java.net.URLDecoder
import theme.AppTheme

/**
 * Host of an MF_BOOKING module: the member's bookings, a booked session's or appointment's detail
 * that a card opens, and the cart that the session detail opens.
 */
class MyBookingsActivity : BaseActivity() {

    /**
     * The module is cast to MFBookingModule on first access; a module of any other type throws
     * ClassCastException here.
     */
    private val bookingsViewModel: MyBookingsViewModel by viewModels {
        viewModelFactory { initializer { MyBookingsViewModel(MyBookingsRepository(applicationContext), getModule() as MFBookingModule) } }
    }

    /** The booked sessions' detail and the cart count read the sessions view model. */
    private val sessionsViewModel: SessionsViewModel2 by viewModels {
        // The module goes both to the sessions repository and, under SessionsActivity's module
        // key, into the arguments map.
        SessionsViewModelFactory(SessionRepositoryImpl(getModule()), mapOf(SessionsActivity.K_MODULE_KEY to getModule()))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        openEvent = AnalyticsEvent2.MODULE_OPEN
        super.onCreate(savedInstanceState)
        // AppTheme wraps the whole graph, so every route draws with the app's theme.
        setContent { AppTheme { ScreenContent() } }
    }

    @Composable
    private fun ScreenContent() {
        val navController = rememberNavController()
        val module = getModule()
        // The start route carries the payment flag as an optional query argument. Its value comes
        // from the default in myBookingsNavArguments, which is false.
        NavHost(navController, startDestination = "myBookings?fromCartAfterPaymentSuccess={fromCartAfterPaymentSuccess}") {
            // NavDestinationContent is built from the activity, the bookings view model and the
            // controller, then invoked with this scope and the entry.
            composable(
                "myBookings?fromCartAfterPaymentSuccess={fromCartAfterPaymentSuccess}",
                MyBookingsNavigation.myBookingsNavArguments(),
            ) { entry -> NavDestinationContent(this@MyBookingsActivity, bookingsViewModel, navController)(this, entry) }
            // The session id is a path segment. hideToolbarCartIcon is optional and false when
            // absent, so the detail shows the cart icon by default.
            composable(
                "sessionDetail/{sessionId}?hideToolbarCartIcon={hideToolbarCartIcon}",
                listOf(
                    navArgument("sessionId") { type = NavType.StringType },
                    navArgument("hideToolbarCartIcon") { type = NavType.BoolType; defaultValue = false },
                ),
            ) { entry -> BookedSessionDetail(navController, sessionsViewModel, module, entry) }
            // Appointment details receive their arguments in one string path argument.
            composable("appointment_detail/{navArgs}", listOf(navArgument("navArgs") { type = NavType.StringType })) { entry ->
                NavDestinationContent(module, navController, this@MyBookingsActivity)(this, entry)
            }
            // Of the cart's three callbacks, the first and last refresh the sessions cart count.
            // The middle one sets sessions_should_reload on the previous entry's saved state,
            // which the list screen watches when it is that previous entry.
            composable("cart") { entry ->
                val cartViewModel: CartViewModel = viewModel(
                    viewModelStoreOwner = entry,
                    factory = CartViewModelFactory(
                        CartActionRepositoryImpl(), module, null,
                        { sessionsViewModel.refreshCartCount(null) },
                        { navController.previousBackStackEntry?.savedStateHandle?.set("sessions_should_reload", true) },
                        { sessionsViewModel.refreshCartCount(null) },
                    ),
                )
                CartScreen(navController, cartViewModel)
            }
        }
    }
}

/**
 * A session's detail by its id in the route: the loaded timetable's session, or else the one fetched
 * by its id (a booked session, or a cart's session of a day not loaded).
 */
@Composable
internal fun BookedSessionDetail(
    navController: NavHostController,
    sessionsViewModel: SessionsViewModelContract,
    module: Module,
    entry: NavBackStackEntry,
) {
    // The id is URL-decoded as UTF-8, so "a%20b" becomes "a b"; a missing id decodes to an empty
    // string.
    val sessionId = URLDecoder.decode(entry.arguments?.getString("sessionId").orEmpty(), "UTF-8")
    // All three states are keyed on the id, so opening another id starts over with no session, no
    // error and fetched false.
    val session = remember(sessionId) { mutableStateOf<SessionListItemPresentable?>(null) }
    val error = remember(sessionId) { mutableStateOf<String?>(null) }
    val fetched = remember(sessionId) { mutableStateOf(false) }
    // resolveSession receives the three states to fill. The effect restarts only when the id
    // changes.
    LaunchedEffect(sessionId) { resolveSession(sessionsViewModel, sessionId, module, SessionDetailBcRepository(), error, fetched, session) }
    val resolved = session.value
    when {
        resolved != null -> {
            // Keyed per session id within the entry, so each id gets its own detail view model.
            val detailViewModel: SessionDetailsBaseViewModel = viewModel(
                viewModelStoreOwner = entry,
                key = "sessionDetail_$sessionId",
                factory = SessionDetailViewModelFactory(
                    SessionDetailsRepository(), SessionDetailBcRepository(), resolved, module, sessionsViewModel::refreshCartCount, fetched.value,
                ),
            )
            // Inverted for the screen's show-cart flag: when the argument is absent or false, the
            // icon shows.
            val hideCartIcon = entry.arguments?.getBoolean("hideToolbarCartIcon") ?: false
            SessionDetailScreen(navController, detailViewModel, sessionsViewModel, !hideCartIcon, entry.savedStateHandle)
        }
        // Shown only while no session has resolved; with neither a session nor an error, a spinner
        // waits.
        error.value != null -> Text(error.value!!, modifier = Modifier.padding(16.dp))
        else -> CircularProgressIndicator(modifier = Modifier.padding(16.dp))
    }
}
