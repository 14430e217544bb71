/*
 * Registers two Compose destinations on the navigation graph. The profile-selection route decodes
 * a URL-encoded JSON array of profiles from its argument and hands it to a login view model. It
 * leaves through onBackClick once the login state turns Success. The appointment-module route
 * shows the types screen and sends a chosen type through AppointmentNavigationHandler kind 1,
 * which navigates to the appointment_slots route.
 */
package com.albelix.v2.appointments.ui

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.albelix.module.Module
import com.albelix.v2.appointments.viewmodel.AppointmentTypesViewModelFactory
import com.albelix.v2.appointments.viewmodel.AppointmentTypesViewModel
import com.albelix.v2.login.viewmodel.LoginViewModel2
import com.albelix.v2.login.viewmodel.LoginViewModelFactory2
import com.albelix.v2.utility.UiState
import com.albelix.v2.utility.Success
import gk.ProfileJsonCodec
import hk.ProfileSelectionScreen
import org.json.JSONArray
import java.net.URLDecoder

fun NavGraphBuilder.AppointmentNavGraph(
    module: Module,
    onBackClick: () -> Unit,
    navController: NavHostController
) {
    composable(ComposeNodes.APPOINTMENT_PROFILE_SELECTION) { backStackEntry ->
        val profilesJson = backStackEntry.arguments?.getString("profilesJson") ?: "[]"
        val decodedJson = JSONArray(URLDecoder.decode(profilesJson, "UTF-8"))
        val profilesList = ProfileJsonCodec.fromJsonArray(decodedJson)

        val loginViewModel = viewModel<LoginViewModel2>(
            factory = LoginViewModelFactory2(module)
        )

        val loginState by loginViewModel.loginApiState.collectAsState()

        // Keyed on Unit, so the profiles are pushed once when this entry enters composition, not
        // on every recomposition.
        LaunchedEffect(Unit) {
            loginViewModel.setProfiles(profilesList)
        }

        // Restarts whenever loginState changes. On Success it calls onBackClick first and then
        // onLoginSuccess on the view model.
        LaunchedEffect(loginState) {
            if (loginState is Success) {
                onBackClick()
                loginViewModel.onLoginSuccess()
            }
        }

        ProfileSelectionScreen(
            onBackClick = { navController.navigateUp() },
            onNavigation = { profile -> loginViewModel.selectProfile(module, profile) },
            viewModel = loginViewModel
        )
    }
    composable(
        route = ComposeNodes.appointmentModuleNavRoute()
    ) { backStackEntry ->
        val viewModel = viewModel<AppointmentTypesViewModel>(
            viewModelStoreOwner = backStackEntry,
            factory = AppointmentTypesViewModelFactory(module)
        )
        // remember keyed on navController keeps one handler instance across recompositions and
        // replaces it only if the controller changes.
        AppointmentTypesScreen(
            viewModel = viewModel,
            onBackClick = { onBackClick() },
            onTypeSelected = remember(navController) { AppointmentNavigationHandler(navController, 1) },
            title = module.name
        )
    }
}
