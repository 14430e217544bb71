package com.albelix.v2.login.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.albelix.v2.login.viewmodel.LoginViewModel2
import com.albelix.v2.utility.Success

@Composable
internal fun OnLoginSuccessAction(
    viewModel: LoginViewModel2,
    onFinish: () -> Unit
) {
    // Each emitted state that differs from the last restarts the effect below; an equal Success
    // does not call onFinish again.
    val loginApiState by viewModel.loginUiState.collectAsState()

    // Finish the flow once login succeeds, then let the view model clear the result
    LaunchedEffect(loginApiState) {
        if (loginApiState is Success) {
            onFinish()
            viewModel.consumeLoginResult()
        }
    }
}
