/*
 * Renders the e-mail step of the login: a top bar, an intro text, the address field, an error line
 * and the submit button. Each text comes from VerificationStrings when that field is non-null, and
 * from the app's string resources otherwise. Typing writes into the view model's email state. Both
 * the keyboard submit and the button call submit with onNavigateToOTP, so the view model decides
 * when to move on.
 */
package com.albelix.v2.login.emailVerification

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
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
import com.albelix.v2.login.viewmodel.EmailVerificationViewModel
import com.albelix.v2.login.viewmodel.LoginUiState
import com.albelix.v2.mfaui.MfaInputComponent
import theme.AppThemeProvider

/**
 * The e-mail step: the module's texts (the app's own where the settings give none), the address
 * field and the button that sends the code; [onNavigateToOTP] gets the address once it is sent.
 */
@Composable
fun EmailVerificationScreen(
    onBackClick: () -> Unit,
    onNavigateToOTP: (Any?) -> Unit,
    strings: VerificationStrings?,
    @Suppress("UNUSED_PARAMETER") uiState: LoginUiState,
    viewModel: EmailVerificationViewModel,
) {
    val theme = AppThemeProvider.theme
    // The error and loading flows are collected here so that the screen recomposes whenever either
    // changes.
    val error by viewModel.error.collectAsState()
    val loading by viewModel.isLoading.collectAsState()
    Column(modifier = Modifier.fillMaxSize()) {
        AppTopBar(title = strings?.emailValidationPageHeading ?: stringResource(R.string.mfa_email_heading), onNavClick = onBackClick)
        Column(modifier = Modifier.padding(16.dp)) {
            Text(strings?.loginText ?: stringResource(R.string.mfa_email_text), color = Color(theme.primaryTextColor))
            // The keyboard submit reaches submit whatever the loading state; only the button below
            // is disabled while loading.
            MfaInputComponent(
                title = strings?.usernamePlaceholder ?: stringResource(R.string.mfa_email_placeholder),
                onValueChange = { viewModel.email.value = it },
                onSubmit = { viewModel.submit(onNavigateToOTP) },
                focusRequester = remember { FocusRequester() },
                enabled = true,
                textColor = Color(theme.primaryTextColor),
                backgroundColor = Color(theme.backgroundColor),
                borderColor = Color(theme.accent.borderColor()),
                labelColor = Color(theme.secondaryTextColor),
                modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
            )
            // Drawn only while the view model holds a non-null error, in the theme's alert color.
            error?.let { Text(it, color = Color(theme.status.alert.base)) }
            // Disabled while isLoading is true, so the button cannot be tapped again during a
            // running submit.
            MFAPrimaryButton(
                strings?.emailSubmitButtonText ?: stringResource(R.string.mfa_email_submit),
                onClick = { viewModel.submit(onNavigateToOTP) },
                modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
                enabled = !loading,
            )
        }
    }
}
