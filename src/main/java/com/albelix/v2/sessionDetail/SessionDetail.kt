/*
 * Shows one session's detail and routes what the member does with it. The screen reads several
 * view model flows plus the cart count, and it keeps local state for the action message, the
 * success overlay and a pending payment. The events coroutine is the main writer of those local
 * states. Each button press goes to the view model through a SessionDetailActionCallback, and
 * results come back as events or flow values that open dialogs. A payment runs as a chain: a
 * PaymentResponse with a template opens a confirm dialog, then launchPayment starts the web view,
 * and its activity result returns through paymentLauncher to the same kind of callback.
 */
package com.albelix.v2.sessionDetail

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavHostController
import app.mfa.button.MFAPrimaryButton
import com.albelix.v2.sessionDetail.subviews.ExpandableStatusCard
import com.albelix.v2.sessionDetail.subviews.LocationInfoSection
import com.albelix.v2.sessionDetail.subviews.SessionDetailDateLabel
import com.albelix.v2.sessionDetail.subviews.SessionDetailTopBar
import com.albelix.v2.sessionDetail.subviews.SessionStatusContent
import com.albelix.v2.sessionDetail.viewmodel.SessionDetailUiContract
import com.albelix.v2.sessions.ui.launchPayment
import com.albelix.v2.sessions.viewmodel.SessionsViewModelContract
import payment.PaymentResponse
import theme.AppThemeProvider

/**
 * A session's detail: top bar, the status card with date, time, price and description, location
 * and trainer, the status note, and the session's schedule buttons, with the dialogs and the
 * payment web view that the buttons' actions lead to. Events from the view model run through
 * SessionEventsCollectionCoroutine.
 */
@Composable
fun SessionDetailScreen(
    navController: NavHostController,
    viewModel: SessionDetailUiContract,
    sessionsViewModel: SessionsViewModelContract,
    showCartButton: Boolean,
    navBackStackEntry: SavedStateHandle,
) {
    val context = LocalContext.current
    // The safe cast gives null when the context is not an Activity. In that case the finish() call
    // in onBack does nothing.
    val activity = context as? Activity
    val uiState = viewModel.ui.collectAsState()
    val showLoader = viewModel.showLoader.collectAsState()
    // Reading `.value` here ties this composable to the alert. Each new alert recomposes the
    // screen, and null means no dialog.
    val scheduleButtonAlert = viewModel.scheduleButtonAlert.collectAsState().value
    val licenseUserMessage = viewModel.licenseUserMessage.collectAsState().value
    val shouldRefreshOnBack = viewModel.shouldRefreshSessionsOnBack.collectAsState()
    val cartItemCount = sessionsViewModel.cartItemCount.collectAsState()
    // The same key that onBack writes into the previous entry's handle. It defaults to false when
    // nothing has set it.
    val reloadAfterCart = navBackStackEntry.getStateFlow("sessions_should_reload", false).collectAsState()
    // Holds title, message and a reload flag, in that order. The events coroutine fills it, and
    // the dialog below clears it back to null.
    val actionInfoMessage = remember { mutableStateOf<Triple<String?, String?, Boolean>?>(null) }
    val showSuccessAnimationOverlay = remember { mutableStateOf(false) }
    val pendingPaymentResponse = remember { mutableStateOf<PaymentResponse?>(null) }
    // The callback is built with 0 here for the web view's result and with 1 below for the
    // schedule buttons. Remembering it per view model keeps one instance across recompositions.
    val onPaymentResult = remember(viewModel) { SessionDetailActionCallback(viewModel, 0) }
    val paymentLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { onPaymentResult(it) }

    // Keyed on the view model, so it runs once while the screen stays composed. It only runs again
    // if a different view model is passed in.
    LaunchedEffect(viewModel) { DetailOpenEventCoroutine(viewModel)(this) }
    // The collector gets the screen's mutable states and its launcher, so it is the one that shows
    // dialogs, the overlay and the payment prompt.
    LaunchedEffect(viewModel) {
        SessionEventsCollectionCoroutine(
            viewModel, activity, context, paymentLauncher, navBackStackEntry, navController,
            actionInfoMessage, showSuccessAnimationOverlay, pendingPaymentResponse, uiState,
        )(this)
    }
    // Keyed on the flag's value, so it reruns each time the flag changes. For example, it reruns
    // when another screen sets "sessions_should_reload" to true on this entry.
    LaunchedEffect(reloadAfterCart.value) { ReloadAfterCartCoroutine(viewModel, navBackStackEntry, reloadAfterCart)(this) }

    // Back marks the timetable for a reload when an action changed the session, then pops, or
    // finishes the activity when this is the first screen.
    val onBack: () -> Unit = {
        if (navController.currentBackStackEntry?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) == true) {
            // The RESUMED check above lets back work only when the current entry is fully shown. A
            // press during a navigation transition therefore can't pop twice.
            if (shouldRefreshOnBack.value) {
                navController.previousBackStackEntry?.savedStateHandle?.set("sessions_should_reload", true)
            }
            // popBackStack returns false when there is nothing left to pop. Only then is the
            // activity finished.
            if (!navController.popBackStack()) activity?.finish()
        }
    }
    // The top bar's back button gets the same lambda, so the system back and the on-screen back
    // behave alike.
    BackHandler(onBack = onBack)

    val state = uiState.value
    val session = state.session
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        SessionDetailTopBar(
            hasSpacing = false,
            onBack = onBack,
            onCart = { navController.navigate("cart") },
            onFavorite = {},
            onShare = {},
            showCart = viewModel.showCartIcon && showCartButton,
            cartCount = cartItemCount.value ?: 0,
            showShare = viewModel.showShareIcon,
            showFavorite = viewModel.showFavoriteIcon,
        )
        Text(session.title ?: "", fontSize = 22.sp)
        ExpandableStatusCard(state, viewModel.formattedTime, session.duration ?: "") {
            SessionDetailDateLabel(
                viewModel.formattedDayOfWeek, viewModel.formattedDay, viewModel.daySuffix,
                viewModel.formattedMonth, viewModel.accessibilityDateLabel,
            )
        }
        LocationInfoSection(state.module, session)
        // Shown only while the session has a non-blank message. The section animates in or out
        // when the message appears or is cleared.
        AnimatedVisibility(visible = !session.message.isNullOrBlank()) {
            // SessionStatusContent returns a function, which is invoked here with the
            // AnimatedVisibility scope.
            SessionStatusContent(AppThemeProvider.theme, session)(this)
        }
        // When showBCButtons is false, no schedule buttons appear even if the state holds some. A
        // null button list also draws none.
        if (viewModel.showBCButtons) {
            val onButton = remember(viewModel) { SessionDetailActionCallback(viewModel, 1) }
            state.scheduleButtons?.forEach { button ->
                MFAPrimaryButton(button.title ?: "", onClick = { onButton(button) }, modifier = Modifier.fillMaxWidth())
            }
        }
    }

    // OK hands the alert's own button back to the view model. Cancel and outside taps only clear
    // the alert.
    if (scheduleButtonAlert != null) {
        AlertDialog(
            onDismissRequest = { viewModel.clearScheduleButtonAlert() },
            confirmButton = {
                TextButton(onClick = { viewModel.onConfirmScheduleButtonAction(scheduleButtonAlert.button) }) {
                    Text(stringResource(android.R.string.ok))
                }
            },
            dismissButton = {
                TextButton(onClick = { viewModel.clearScheduleButtonAlert() }) {
                    Text(stringResource(android.R.string.cancel))
                }
            },
            title = { Text(scheduleButtonAlert.title ?: "") },
            text = { Text(scheduleButtonAlert.message ?: "") },
        )
    }

    // The pair's first value is the title and the second is the body. Both OK and dismiss clear
    // the message.
    if (licenseUserMessage != null) {
        AlertDialog(
            onDismissRequest = { viewModel.clearLicenseUserMessage() },
            confirmButton = {
                TextButton(onClick = { viewModel.clearLicenseUserMessage() }) { Text(stringResource(android.R.string.ok)) }
            },
            title = { Text(licenseUserMessage.first) },
            text = { Text(licenseUserMessage.second) },
        )
    }

    // The third value says whether confirming reloads the detail.
    val info = actionInfoMessage.value
    // The same lambda serves OK and dismiss. It clears the message first, then asks the view model
    // to reload only when the third value is true.
    if (info != null) {
        val confirm = {
            actionInfoMessage.value = null
            if (info.third) viewModel.reloadSessionDetailAfterActionFailure()
        }
        AlertDialog(
            onDismissRequest = confirm,
            confirmButton = { TextButton(onClick = confirm) { Text(stringResource(android.R.string.ok)) } },
            title = { Text(info.first ?: "") },
            text = { Text(info.second ?: "") },
        )
    }

    // A payment page with a proceed button waits for the member's confirmation.
    val payment = pendingPaymentResponse.value
    val template = payment?.paymentTemplate
    // A response without a payment template shows no dialog.
    if (payment != null && template != null) {
        // Confirming clears the pending response before starting the web view, so the dialog is
        // gone when the screen returns. The page's result arrives through paymentLauncher.
        AlertDialog(
            onDismissRequest = { pendingPaymentResponse.value = null },
            confirmButton = {
                TextButton(onClick = {
                    pendingPaymentResponse.value = null
                    launchPayment(activity, template, paymentLauncher)
                }) { Text(template.proceedButton ?: stringResource(android.R.string.ok)) }
            },
            dismissButton = {
                TextButton(onClick = { pendingPaymentResponse.value = null }) { Text(stringResource(android.R.string.cancel)) }
            },
            title = { Text(payment.title ?: "") },
            text = { Text(payment.message ?: "") },
        )
    }

    // While the view model's loader flag is true, a centred spinner is drawn over the full screen
    // size.
    if (showLoader.value) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
    }

    // The success overlay hides itself after two seconds.
    if (showSuccessAnimationOverlay.value) {
        // The overlay fills with the theme's primary colour and shows a check mark in the primary
        // text colour.
        val theme = AppThemeProvider.theme
        Box(
            modifier = Modifier.fillMaxSize().background(Color(theme.primary.argb())),
            contentAlignment = Alignment.Center,
        ) {
            Text("\u2713", color = Color(theme.primary.textColor), fontSize = 64.sp)
        }
        // The effect starts when the overlay enters composition and is cancelled if the overlay
        // leaves earlier.
        LaunchedEffect(Unit) { SuccessOverlayHideCoroutine(showSuccessAnimationOverlay)(this) }
    }
}
