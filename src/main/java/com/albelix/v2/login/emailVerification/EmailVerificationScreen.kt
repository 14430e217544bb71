package com.albelix.v2.login.emailVerification

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.albelix.odysseyhealthclubs.R
import com.albelix.v2.appointments.ui.AppTopBar
import com.albelix.v2.login.model.VerificationStrings
import com.albelix.v2.login.viewmodel.EmailVerificationViewModel
import com.albelix.v2.login.viewmodel.LoginUiState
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
    val email by viewModel.email.collectAsState()
    val error by viewModel.error.collectAsState()
    val loading by viewModel.isLoading.collectAsState()
    Column(modifier = Modifier.fillMaxSize()) {
        AppTopBar(title = strings?.emailValidationPageHeading ?: stringResource(R.string.mfa_email_heading), onNavClick = onBackClick)
        Column(modifier = Modifier.padding(16.dp)) {
            Text(strings?.loginText ?: stringResource(R.string.mfa_email_text), color = Color(theme.primaryTextColor))
            OutlinedTextField(
                value = email,
                onValueChange = { viewModel.email.value = it },
                label = { Text(strings?.usernamePlaceholder ?: stringResource(R.string.mfa_email_placeholder)) },
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
            )
            error?.let { Text(it, color = Color(theme.status.alert.base)) }
            Button(onClick = { viewModel.submit(onNavigateToOTP) }, enabled = !loading, modifier = Modifier.fillMaxWidth().padding(top = 12.dp)) {
                Text(strings?.emailSubmitButtonText ?: stringResource(R.string.mfa_email_submit))
            }
        }
    }
}
