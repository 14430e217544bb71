/*
 * Renders the sessions screen in Compose by collecting the view model's state flows, handing
 * events, the initial load and reload checks to launched effects, and drawing the top bar and
 * content inside a scaffold. Remembered local state (user message, payment response, overlay flag,
 * refresh and reload flags) is written by those effects and by dialog buttons. That state decides
 * whether four alert dialogs, a loading spinner and a full-screen overlay are emitted after the
 * scaffold. A payment launcher created here passes activity results back through SessionsCallback,
 * and it is shared with the event effect and the payment dialog.
 */
package com.albelix.v2.sessions.ui

import android.app.Activity
import android.widget.ProgressBar

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.albelix.module.Module
import com.albelix.v2.sessions.viewmodel.SessionsViewModelContract

import payment.PaymentResponse

import theme.AppThemeProvider as ThemeProvider

@Composable
fun SessionsScreen(
    navController: androidx.navigation.NavHostController,
    vm: SessionsViewModelContract,
    module: Module,
    listSavedStateHandle: SavedStateHandle
) {
    val context = LocalContext.current
    // Null when the context is not an Activity, and downstream calls receive the nullable value as
    // it is.
    val activity = context as? Activity
    val appTheme = ThemeProvider.getTheme()
    val state = vm.state.collectAsState()
    val currentSelectedIdState = vm.currentSelectedId.collectAsState()
    val showLoader = vm.showLoader.collectAsState()
    val scheduleButtonAlertState = vm.scheduleButtonAlert.collectAsState()
    val licenseUserMessageState = vm.licenseUserMessage.collectAsState()
    val cartItemCount = vm.cartItemCount.collectAsState()
    val lifecycleOwner = LocalLifecycleOwner.current

    val userMessage = remember { mutableStateOf<Pair<String, String>?>(null) }
    // Seeded once from the view model's selected id, and the keyed effect further down overwrites
    // it whenever that id changes.
    val selectedId = remember { mutableStateOf(unwrapInt(currentSelectedIdState)) }
    val isReloading = remember { mutableStateOf(false) }
    val isRefreshing = remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()
    val showOverlay = remember { mutableStateOf(false) }
    val paymentResponse = remember { mutableStateOf<PaymentResponse?>(null) }

    // Each activity result is handed to SessionsCallback built with the view model and 0.
    val paymentLauncher = rememberLauncherForActivityResult(androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()) { result ->
        SessionsCallback(vm, 0)(result)
    }

    // Keyed on Unit, so it starts once when the screen enters composition and is cancelled when it
    // leaves. It receives the mutable states so that events can open a dialog, the overlay or the
    // payment flow.
    LaunchedEffect(Unit) {
            SessionEventsEffect(
                vm,
                navController,
                activity,
                context,
                paymentLauncher,
                userMessage,
                showOverlay,
                paymentResponse
            )
    }
    // Also keyed on Unit, so the initial load runs once per entry into composition and not on
    // every recomposition.
    LaunchedEffect(Unit) {
        SessionsInitialLoad(vm)
    }

    // The observer exists only while the cart is available. If that answer changes between
    // recompositions, the effect is added or disposed with it.
    if (vm.isCartAvailable()) {
        // Refresh the cart badge whenever the screen comes back to the foreground
        DisposableEffect(lifecycleOwner, vm) {
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    vm.refreshCartCount(vm.cartCountProgramIdHint())
                }
            }
            lifecycleOwner.lifecycle.addObserver(observer)
            // Removing the observer on dispose stops an old lifecycle owner or view model from
            // getting resume events after the keys change.
            onDispose {
                lifecycleOwner.lifecycle.removeObserver(observer)
            }
        }
    }

    // Both flags come from the list's saved state handle and read false while their key is absent.
    val shouldReload = listSavedStateHandle.getStateFlow("sessions_should_reload", false)
        .collectAsStateWithLifecycle()
    val clearDayCache = listSavedStateHandle.getStateFlow("sessions_clear_day_cache", false)
        .collectAsStateWithLifecycle()
    // Restarts whenever either flag changes. For example, shouldReload going from false to true
    // cancels a running check and starts a new one with the current states.
    LaunchedEffect(shouldReload.value, clearDayCache.value) {
        SessionsReloadCheck(vm, listSavedStateHandle, shouldReload, clearDayCache, isReloading)
    }
    // Keyed on the unwrapped Int, so a new id from the view model replaces any local selection,
    // while an equal id does not restart it.
    LaunchedEffect(unwrapInt(currentSelectedIdState)) {
        selectedId.value = unwrapInt(currentSelectedIdState)
    }

    // The container colour is the theme's primary ARGB value, and SessionsContent builds the body,
    // which is then applied to the scaffold padding.
    Scaffold(
        topBar = {
            SessionsTopBar(activity, appTheme, vm, navController, cartItemCount)
        },
        containerColor = Color(appTheme.primary.argb())
    ) { paddingValues ->
        SessionsContent(
            appTheme,
            state,
            coroutineScope,
            vm,
            module,
            navController,
            currentSelectedIdState,
            selectedId,
            isRefreshing,
            isReloading
        )(paddingValues)
    }

    // Copied to a local so the non-null smart cast holds inside the dialog lambdas.
    val scheduleButtonAlert = scheduleButtonAlertState.value
    if (scheduleButtonAlert != null) {
        // Confirming passes the alert's button to the view model, while dismissing or cancelling
        // only clears the alert.
        AlertDialog(
            onDismissRequest = { vm.clearScheduleButtonAlert() },
            confirmButton = {
                TextButton(onClick = { vm.onConfirmScheduleButtonAction(scheduleButtonAlert.button) }) {
                    Text(stringResource(android.R.string.ok))
                }
            },
            dismissButton = {
                TextButton(onClick = { vm.clearScheduleButtonAlert() }) {
                    Text(stringResource(android.R.string.cancel))
                }
            },
            title = { Text(scheduleButtonAlert.title) },
            text = { Text(scheduleButtonAlert.message) }
        )
    }

    val licenseMessage = licenseUserMessageState.value
    if (licenseMessage != null) {
        val (title, message) = licenseMessage
        AlertDialog(
            onDismissRequest = { vm.clearLicenseUserMessage() },
            confirmButton = {
                TextButton(onClick = { vm.clearLicenseUserMessage() }) {
                    Text(stringResource(android.R.string.ok))
                }
            },
            title = { Text(title) },
            text = { Text(message) }
        )
    }

    val userMessageValue = userMessage.value
    if (userMessageValue != null) {
        val (title, message) = userMessageValue
        // Cleared locally by resetting userMessage, with no call to the view model.
        AlertDialog(
            onDismissRequest = { userMessage.value = null },
            confirmButton = {
                TextButton(onClick = { userMessage.value = null }) {
                    Text(stringResource(android.R.string.ok))
                }
            },
            title = { Text(title) },
            text = { Text(message) }
        )
    }

    val currentPaymentResponse = paymentResponse.value
    if (currentPaymentResponse != null) {
        val template = currentPaymentResponse.paymentTemplate
        // A response without a payment template shows no dialog but stays in paymentResponse until
        // it is replaced.
        if (template != null) {
            // Confirming clears the response first and then launches the payment with the template
            // through the shared launcher. Cancelling or dismissing only clears it.
            AlertDialog(
                onDismissRequest = { paymentResponse.value = null },
                confirmButton = {
                    TextButton(onClick = {
                        paymentResponse.value = null
                        launchPayment(activity, template, paymentLauncher)
                    }) {
                        Text(stringResource(android.R.string.ok))
                    }
                },
                dismissButton = {
                    TextButton(onClick = { paymentResponse.value = null }) {
                        Text(stringResource(android.R.string.cancel))
                    }
                },
                title = { Text(currentPaymentResponse.title) },
                text = { Text(currentPaymentResponse.message) }
            )
        }
    }

    // && binds tighter than ||. The spinner shows when the loader is on and no refresh is running,
    // or whenever a reload is in progress. For example, showLoader true, isRefreshing true and
    // isReloading false shows nothing.
    if (showLoader.value && !isRefreshing.value || isReloading.value) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator()
        }
    }

    // The overlay covers the whole screen in the theme's primary colour, with a platform
    // ProgressBar drawn through AndroidView.
    if (showOverlay.value) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(appTheme.primary.argb())),
            contentAlignment = Alignment.Center
        ) {
            AndroidView(
                factory = { viewContext -> ProgressBar(viewContext) },
                modifier = Modifier.fillMaxSize()
            )
        }
        // Composed only while the overlay is shown, so leaving this branch cancels the
        // auto-dismiss effect.
        LaunchedEffect(showOverlay.value) {
            OverlayAutoDismissEffect(showOverlay)
        }
    }
}

/**
 * Throws when the state holds null or a non-Number. A Long or Double is converted by toInt, so 3.9
 * gives 3.
 */
fun unwrapInt(state: State<*>): Int {
    return (state.value as Number).toInt()
}
