package com.albelix.v2.login.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import com.albelix.v2.login.viewmodel.LoginUiStateLoaded
import com.albelix.v2.login.viewmodel.LoginViewModel
import com.albelix.v2.login.viewmodel.LoginViewModelFactory

/** The login activity's content: the e-mail and code steps with the module's texts once they load. */
fun magicLineLoginContent(activity: MagicLineLoginActivity): @Composable () -> Unit = { MagicLineLoginContent(activity) }

@Composable
private fun MagicLineLoginContent(activity: MagicLineLoginActivity) {
    val viewModel: LoginViewModel = viewModel(factory = LoginViewModelFactory(activity.module, activity.applicationContext))
    val state by viewModel.state.collectAsState()
    val strings = (state as? LoginUiStateLoaded)?.strings
    // Back leaves the flow and tells the app that no one signed in; a finished sign-in only closes it.
    val onBack = remember(activity) { FinishLoginAction(activity, 0) }
    val onFinish = remember(activity) { FinishLoginAction(activity, 1) }
    MagicLineLoginNavGraph(rememberNavController(), strings, state, { onBack.invoke() }, { onFinish.invoke() })
}
