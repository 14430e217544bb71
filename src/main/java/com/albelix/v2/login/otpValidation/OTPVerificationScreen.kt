/*
 * Renders the code step for the given e-mail: a top bar, a text naming the address, the code
 * field, error and info lines, Verify, and buttons to resend or change the address. Only the
 * heading can come from VerificationStrings, reusing the e-mail page's heading; every other text
 * comes from resources. Entered text goes to the view model's code state. Both the keyboard submit
 * and Verify call submit with the profile-selection and finish callbacks, leaving the choice of
 * path to the view model.
 */
package com.albelix.v2.login.otpValidation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.mfa.button.MFAPrimaryButton
import com.albelix.odysseyhealthclubs.R
import com.albelix.v2.appointments.ui.AppTopBar
import com.albelix.v2.login.model.VerificationStrings
import com.albelix.v2.login.viewmodel.OtpViewModel
import com.albelix.v2.mfaui.MfaInputComponent
import theme.AppThemeProvider

/**
 * The code step for [email]: the code field, Verify (signs in one profile and ends the flow with
 * [onFinish], or hands several to [onNavigateToEmailEmailVerification] to choose from), a resend
 * button and a link back to the e-mail step ([onNavigateToPhoneVerification] pops to it).
 */
@Composable
fun OTPVerificationScreen(
    email: String,
    onNavigateToPhoneVerification: () -> Any?,
    @Suppress("UNUSED_PARAMETER") onNavigateToUserDashboard: () -> Any?,
    onNavigateToEmailEmailVerification: (Any?) -> Unit,
    onResend: () -> Unit,
    onBackClick: () -> Unit,
    onFinish: () -> Unit,
    strings: VerificationStrings?,
    viewModel: OtpViewModel,
) {
    val theme = AppThemeProvider.theme
    val error by viewModel.error.collectAsState()
    // Collected alongside error and loading, so a change in any of the three recomposes the
    // screen.
    val message by viewModel.message.collectAsState()
    val loading by viewModel.isLoading.collectAsState()
    Column(modifier = Modifier.fillMaxSize()) {
        AppTopBar(title = strings?.emailValidationPageHeading ?: stringResource(R.string.mfa_email_heading), onNavClick = onBackClick)
        Column(modifier = Modifier.padding(16.dp)) {
            // The resource string is formatted with email as its argument.
            Text(stringResource(R.string.mfa_code_text, email), color = Color(theme.primaryTextColor))
            MfaInputComponent(
                title = stringResource(R.string.mfa_code_placeholder),
                onValueChange = { viewModel.code.value = it },
                onSubmit = { viewModel.submit(onNavigateToEmailEmailVerification, onFinish) },
                focusRequester = remember { FocusRequester() },
                enabled = true,
                textColor = Color(theme.primaryTextColor),
                backgroundColor = Color(theme.backgroundColor),
                borderColor = Color(theme.accent.borderColor()),
                labelColor = Color(theme.secondaryTextColor),
                modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
            )
            // Error and message can both be non-null. In that case both lines show, the error
            // first.
            error?.let { Text(it, color = Color(theme.status.alert.base)) }
            message?.let { Text(it, color = Color(theme.secondaryTextColor)) }
            // Disabled while loading, but the keyboard submit above is not gated this way.
            MFAPrimaryButton(
                stringResource(R.string.mfa_code_submit),
                onClick = { viewModel.submit(onNavigateToEmailEmailVerification, onFinish) },
                modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
                enabled = !loading,
            )
            // onResend is passed straight through; this screen does not call the view model for a
            // resend.
            TextButton(onClick = onResend) { Text(stringResource(R.string.mfa_code_resend)) }
            // Wrapped in a lambda because the callback returns Any?, while onClick expects a
            // function returning Unit.
            TextButton(onClick = { onNavigateToPhoneVerification() }) { Text(stringResource(R.string.mfa_change_email)) }
        }
    }
}
