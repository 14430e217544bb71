/*
 * Builds the login navigation host, which starts at e-mail entry, moves to code verification and
 * can go on to profile selection. The code route carries the e-mail and the profile route carries
 * a JSON array of profiles; each arrives URL-encoded and is decoded before use. The profile route
 * pushes the parsed list into its view model and finishes the flow once that view model reports a
 * successful login. The view model factories all receive the same module, taken from the hosting
 * activity.
 */
package com.albelix.v2.login.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.albelix.utils.BaseActivity
import com.albelix.v2.appointments.ui.AppointmentNavigationHandler
import com.albelix.v2.appointments.ui.NavigationAction
import com.albelix.v2.login.emailVerification.EmailVerificationScreen
import com.albelix.v2.login.model.VerificationStrings
import com.albelix.v2.login.otpValidation.OTPVerificationScreen
import com.albelix.v2.login.viewmodel.DefaultLoginUiState
import com.albelix.v2.login.viewmodel.EmailOtpViewModelFactory
import com.albelix.v2.login.viewmodel.EmailVerificationViewModel
import com.albelix.v2.login.viewmodel.EmailVerificationViewModelFactory
import com.albelix.v2.login.viewmodel.LoginUiState
import com.albelix.v2.login.viewmodel.OtpViewModel
import com.albelix.v2.login.viewmodel.LoginViewModel2
import com.albelix.v2.login.viewmodel.LoginViewModelFactory2
import gk.ProfileJsonCodec
import hk.ProfileSelectionScreen
import org.json.JSONArray
import java.net.URLDecoder

@Composable
fun MagicLineLoginNavGraph(
    navController: NavHostController,
    strings: VerificationStrings? = null,
    uiState: LoginUiState = DefaultLoginUiState,
    onBackClick: () -> Unit,
    onFinish: () -> Unit
) {

    // When the composition's context is not a BaseActivity, both values are null and every factory
    // receives a null module.
    val activity = LocalContext.current as? BaseActivity
    val module = activity?.module

    NavHost(
        navController = navController,
        startDestination = "email_verification"
    ) {
        composable(route = "email_verification") {
            // The view model is scoped to this destination's back stack entry, so it lives as long
            // as that entry stays on the stack.
            val emailVerificationViewModel: EmailVerificationViewModel =
                viewModel(factory = EmailVerificationViewModelFactory(module))

            // Handlers are wrapped in remember keyed on navController, so recompositions reuse the
            // same instance until the controller changes.
            EmailVerificationScreen(
                onBackClick = onBackClick,
                onNavigateToOTP = remember(navController) { AppointmentNavigationHandler(navController, 2) },
                strings = strings,
                uiState = uiState,
                viewModel = emailVerificationViewModel
            )
        }

        composable(
            route = "otp_verification/{email}",
            arguments = listOf(navArgument("email") { type = NavType.StringType })
        ) { backStackEntry ->
            val encodedEmail = backStackEntry.arguments?.getString("email") ?: "me@mail.com"
            val email = URLDecoder.decode(encodedEmail, "UTF-8")

            // The factory only runs when this entry has no OtpViewModel yet, so the e-mail is
            // fixed at creation.
            val otpViewModel: OtpViewModel = viewModel(
                factory = EmailOtpViewModelFactory(module, email)
            )

            // Resend and finish are wrapped in remembered lambdas, so their identity stays stable
            // across recompositions.
            OTPVerificationScreen(
                email = email,
                onNavigateToPhoneVerification = remember(navController) { NavigationAction(navController, 4) },
                onNavigateToUserDashboard = remember(navController) { NavigationAction(navController, 5) },
                onNavigateToEmailEmailVerification = remember(navController) {
                    AppointmentNavigationHandler(navController, 3)
                },
                onResend = remember(otpViewModel) { { otpViewModel.resendCode() } },
                onBackClick = onBackClick,
                onFinish = remember(onFinish) { { onFinish() } },
                strings = strings,
                viewModel = otpViewModel
            )
        }

        // Several members share the e-mail: the code step hands them here to choose who signs in.
        composable(
            route = "profile_selection/{profilesJson}",
            arguments = listOf(navArgument("profilesJson") { type = NavType.StringType })
        ) { backStackEntry ->
            val profilesJson = URLDecoder.decode(backStackEntry.arguments?.getString("profilesJson") ?: "[]", "UTF-8")
            val loginViewModel: LoginViewModel2 = viewModel(factory = LoginViewModelFactory2(module))
            // A missing argument falls back to "[]" and yields an empty list; text that is not a
            // JSON array makes the JSONArray constructor throw.
            SetProfilesAction(loginViewModel, ProfileJsonCodec.fromJsonArray(JSONArray(profilesJson)))
            OnLoginSuccessAction(loginViewModel, onFinish)
            // Picking a profile only calls selectProfile, and the resulting success reaches
            // onFinish through OnLoginSuccessAction above.
            ProfileSelectionScreen(
                onBackClick = { navController.navigateUp() },
                onNavigation = { profile -> loginViewModel.selectProfile(profile) },
                viewModel = loginViewModel
            )
        }
    }
}
