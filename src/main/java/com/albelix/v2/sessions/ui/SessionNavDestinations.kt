/*
 * Registers three Compose navigation destinations on a NavGraphBuilder: the sessions list, a
 * session detail screen and the cart, all sharing the caller's Module and SessionsViewModel. The
 * detail destination decodes the session id from its route and looks the session up in the shared
 * view model. It re-runs an access check whenever the view model's list version changes, reloading
 * the module once if the session's conditionals name license ids the customer lacks. Depending on
 * that state it shows a message, a spinner or SessionDetailScreen. The cart destination reads a
 * program id left in the previous back stack entry and feeds license and checkout results back
 * into the shared view model.
 */
package com.albelix.v2.sessions.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.albelix.module.Module
import com.albelix.v2.cart.repository.CartRepository
import com.albelix.v2.cart.ui.CartScreen
import com.albelix.v2.cart.viewmodel.CartViewModel
import com.albelix.v2.cart.viewmodel.CartViewModelFactory
import com.albelix.v2.sessionDetail.SessionDetailScreen
import com.albelix.v2.sessionDetail.repository.SessionDetailRepository
import com.albelix.v2.sessionDetail.repository.SessionPaymentRepository
import com.albelix.v2.sessionDetail.viewmodel.SessionDetailViewModel
import com.albelix.v2.sessionDetail.viewmodel.SessionDetailViewModelFactory
import com.albelix.v2.sessions.viewmodel.SessionsViewModel
import com.mfa.httpclient.HttpClient
import java.net.URLDecoder
import theme.ProcessTheme

object SessionNavDestinations {

    /**
     * listView is typed as a Boolean, so a route such as "sessions/true" is expected; a value that
     * is not a Boolean will not parse as this argument.
     */
    const val SESSIONS = "sessions/{listView}"
    /**
     * sessionId is a path segment that is URL-decoded below, so callers should encode it;
     * hideToolbarCartIcon is an optional query argument.
     */
    const val SESSION_DETAIL = "sessionDetail/{sessionId}?hideToolbarCartIcon={hideToolbarCartIcon}"
    const val CART = "cart"

    /**
     * Must be called inside a NavHost graph builder; the same sessionsViewModel instance is shared
     * by every destination registered here.
     */
    fun NavGraphBuilder.sessionDestinations(
        navController: NavHostController,
        module: Module,
        sessionsViewModel: SessionsViewModel
    ) {

        composable(
            route = SESSIONS,
            arguments = listOf(
                navArgument("listView") { type = NavType.BoolType }
            )
        ) { backStackEntry ->
            SessionsScreen(
                navController = navController,
                sessionsViewModel = sessionsViewModel,
                module = module,
                navBackStackEntry = backStackEntry.savedStateHandle
            )
        }

        composable(
            route = SESSION_DETAIL,
            arguments = listOf(
                navArgument("sessionId") { type = NavType.StringType },
                navArgument("hideToolbarCartIcon") {
                    type = NavType.BoolType
                    defaultValue = false
                }
            )
        ) { backStackEntry ->
            val rawSessionId = backStackEntry.arguments?.getString("sessionId") ?: return@composable
            // For example, a raw id of "a%2Fb" becomes "a/b" before it is looked up.
            val sessionId = URLDecoder.decode(rawSessionId, "UTF-8")

            val hideCartIcon = backStackEntry.arguments?.getBoolean("hideToolbarCartIcon") ?: false

            // Kept across recompositions and rebuilt only when module changes.
            val repository = remember(module) {
                SessionDetailRepository(
                    HttpClient.getInstance(null),
                    module
                )
            }

            val sessionPaymentRepository = remember { SessionPaymentRepository() }
            // This version changes after each list refresh, and it drives both the effect below
            // and the detail view model key.
            val sessionsVersion by sessionsViewModel.sessionsListVersion.collectAsStateWithLifecycle()
            // Keyed by sessionId, so opening a different session starts from fresh state.
            val sessionState = remember(sessionId) {
                mutableStateOf(sessionsViewModel.getSessionById(sessionId))
            }
            val licenseMessageState = remember(sessionId) { mutableStateOf<String?>(null) }
            // Set while an unlock check is in progress or after it succeeds; later runs of the
            // effect then return early, and the value is passed to the detail factory.
            val hasShownUnlockMessage = remember(sessionId) { mutableStateOf(false) }

            LaunchedEffect(
                sessionId,
                sessionsVersion
            ) {
                // Pick up the latest copy of the session after each list refresh.
                sessionState.value = sessionsViewModel.getSessionById(sessionId)

                // Once the unlock message has been shown for this session, do not re-initialize
                // session data.
                if (hasShownUnlockMessage.value) return@LaunchedEffect

                // If the session is not in the list yet, a refresh is requested; when it
                // completes, the version bump re-runs this effect and the lookup above finds the
                // session.
                if (sessionState.value == null) {
                    sessionsViewModel.refreshSessions(
                        onError = { error ->
                            if (error is UserLoginRequiredException) {
                                // Only a login-required error becomes a visible message; other
                                // refresh errors leave the spinner showing.
                                licenseMessageState.value = error.message
                            }
                        }
                    )
                    return@LaunchedEffect
                }

                // If a license guard message was already returned, do not record the visit again.
                if (licenseMessageState.value != null) return@LaunchedEffect

                // Record lesson visit explicitly on session screen.
                sessionsViewModel.initialMarkCall(
                    sessionId = sessionId
                )

                // Check subscription license for this session
                val session = sessionState.value

                // Returns null for a session without conditionals and throws
                // UserLoginRequiredException in guest mode.
                val requiredLicenseIds = conditionalsToLoginGroups(module, session?.conditionals)
                // Any single match is enough: with conditionals "A || B" and customer ids ["B"],
                // the required list is [A, B] and hasAccess is true.
                val hasAccess =
                    requiredLicenseIds == null ||
                            requiredLicenseIds.any { g -> g in module.session.customerLicenseIds }

                android.util.Log.d("MODULE_V2","Session nav access check: sessionId=$sessionId requiredLicenseIds=$requiredLicenseIds hasAccess=$hasAccess")

                if (!hasAccess) {
                    // Show the unlock message only once per session screen
                    hasShownUnlockMessage.value = true

                    // Reloads the module configuration so that licenses granted since the last
                    // load are seen before the user is refused.
                    val refreshedModule = moduleConfiguration(
                        CourierConfig.getEnv(),
                        CourierConfig.getUID(),
                        true
                    )

                    // The flag is cleared here so the check is not treated as finished when no
                    // module could be loaded.
                    if (refreshedModule == null) {
                        hasShownUnlockMessage.value = false
                        licenseMessageState.value = "Unable to refresh session access. Please try again."
                        return@LaunchedEffect
                    }

                    // Publishes the reloaded module, then checks the same session's conditionals
                    // again against it.
                    sessionsViewModel.updateCurrentModule(refreshedModule)

                    val refreshedRequiredLicenseIds = conditionalsToLoginGroups(refreshedModule,session?.conditionals)

                    val refreshedHasAccess =
                        refreshedRequiredLicenseIds == null ||
                                refreshedRequiredLicenseIds.any { g -> g in refreshedModule.session.customerLicenseIds }

                    // If access is still missing, the flag is cleared and the message is shown; on
                    // success the flag stays true and the detail screen is built.
                    if (!refreshedHasAccess) {
                        hasShownUnlockMessage.value = false
                        licenseMessageState.value = "Subscription(s) required. Please grant or purchase access first."
                    }
                }
            }

            // Keep spinner until a session is available.
            val shouldShowLoadingForSession = licenseMessageState.value == null && sessionState.value == null

            // A message takes priority over both the spinner and the detail screen.
            if (licenseMessageState.value != null) {
                Box(modifier = Modifier
                    .fillMaxSize()
                    .padding(24.dp), contentAlignment = Alignment.Center) {
                    Text(
                        text = licenseMessageState.value!!,
                        color = Color(ProcessTheme.theme.primary.textColor),
                        textAlign = TextAlign.Center
                    )
                }
                return@composable
            }

            // This covers a session that is still missing without any message, so the detail view
            // model is never built with a null session.
            if (shouldShowLoadingForSession) {
                // Avoid creating SessionDetailScreen with a null session.
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = Color(ProcessTheme.theme.primary.accentColor))
                }
                return@composable
            }

            // Build list item from current session
            val sessionListItem = sessionState.value!!

            // Pass module explicitly into SessionDetailViewModel
            val detailsViewModel = SessionDetailViewModelFactory(
                repository = repository,
                sessionPaymentRepository = sessionPaymentRepository,
                sessionListItem = sessionListItem,
                module = module,
                onPurchaseCompleted = { loginGroupId ->
                    sessionsViewModel.fetchAndMarkCompleted(loginGroupId)
                },
                hasShownUnlockMessage = hasShownUnlockMessage.value
            )

            // Scoped to this back stack entry. The key includes sessionsVersion, so each list
            // refresh creates a new view model holding the newer session item; for example,
            // session 42 at version 3 gets "sessionDetail_42_3".
            val viewModel: SessionDetailViewModel = viewModel(
                viewModelStoreOwner = backStackEntry,
                key = "sessionDetail_${sessionId}_${sessionsVersion}",
                factory = detailsViewModel
            )

            // The cart icon is shown unless the route asked to hide it.
            SessionDetailScreen(
                navController = navController,
                viewModel = viewModel,
                sessionsViewModel = sessionsViewModel,
                showCartButton = !hideCartIcon,
                navBackStackEntry = backStackEntry.savedStateHandle
            )
        }
        composable(CART) {
            val nav = navController
            // Null when there is no previous entry or when the screen that navigated here did not
            // store "cart_program_id".
            val programIdFromBackStack =
                nav.previousBackStackEntry
                    ?.savedStateHandle
                    ?.get<String?>("cart_program_id")

            // A new repository is built on each recomposition, but the factory uses it only when
            // the view model is first created for this entry.
            val cartRepository = CartRepository()

            val cartViewModel: CartViewModel = viewModel(
                viewModelStoreOwner = it,
                factory = CartViewModelFactory(
                    repository = cartRepository,
                    module = module,
                    pendingProgramId = programIdFromBackStack,
                    onLicenseUpdated = { license ->

                        if (license != null && license.subscriptions.isNotEmpty()) {

                            // Only a license with at least one subscription updates the module; a
                            // null current module means no update is made.
                            val currentModule = sessionsViewModel.getCurrentModule()

                            // The copy takes the new subscriptions, leaves guest mode, and has
                            // refreshCustomerLicenses called on its session before it is
                            // published.
                            val updatedModule =
                                currentModule
                                    ?.copy(
                                        customerSubscriptions = license.subscriptions,
                                        allowGuest = false
                                    )

                                    // Ensure session licenses are refreshed
                                    ?.also { refreshedModule ->
                                        refreshedModule.session.refreshCustomerLicenses()
                                    }

                            // Pushing the copy into the shared view model lets later access checks
                            // on the detail destination see the new license ids.
                            if (updatedModule != null) {
                                sessionsViewModel.updateCurrentModule(updatedModule)
                            }
                        }
                    },
                    onCheckoutCompleted = {
                        sessionsViewModel.refreshSessions()
                        nav.popBackStack()
                    },
                    refreshSessionsAndCourses = {
                        sessionsViewModel.refreshSessions()
                        sessionsViewModel.refreshProgramAccess()
                    }
                )
            )

            // When checkout completes, sessions are refreshed and the cart is popped off the back
            // stack.
            CartScreen(
                navController = nav,
                viewModel = cartViewModel
            )
        }
    }
}

/**
 * Turns a session's conditionals string into the license ids that can grant access; null means no
 * license is required.
 */
private fun conditionalsToLoginGroups(
    module: Module,
    conditionals: String?
): List<String>? {

    // Splits on "||", trims and drops blanks; for example, " A || || B " becomes ["A", "B"].
    val raw = conditionals
        ?.split("||")
        ?.map { it.trim() }
        ?.filter { it.isNotEmpty() }

    // Normal free session
    if (raw.isNullOrEmpty()) {
        // A null, empty or all-blank conditionals string marks a free session.
        return null
    }

    // Guest mode must behave like loginRequired()
    if (module.isInGuestMode()) {

        // Guest users are never given a license list; the exception carries the module's
        // deregistered user emails for the sign-in message.
        throw UserLoginRequiredException(
            "Please sign into your Brightpath account first with one of the email addresses below: ",
            module.deregisteredUserEmails.map { it.email }
        )
    }

    // Ids are returned as written, and the caller compares them with the session's customer
    // license ids.
    return raw
}
