/*
 * Renders one appointment's detail from the view model's state and turns its one-off streams into
 * dialogs and an overlay. Two launched effects collect the view model's errors and UI events and
 * write into this screen's local states. The detail state picks the content, an error with a
 * retry, or a spinner. The confirm-alert dialog comes from the view model's own alert state. The
 * success-overlay state, though, lives here and is handed to the events effect.
 */
package com.albelix.v2.appointments.ui

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.appointment.AppointmentDetailResult
import app.appointment.statusDisplayLabel
import com.albelix.v2.appointments.viewmodel.AppointmentDetailViewModel
import com.albelix.v2.utility.Failure
import com.albelix.v2.utility.Success
import theme.AppThemeProvider

/**
 * One appointment: its time, place, leader, description and booking status, with the buttons the
 * server allows. [onAction] leaves the screen; [onBackPress] is called first when the detail is
 * done with after a booking, so the slots list reloads.
 */
@Composable
fun AppointmentDetailScreen(
    viewModel: AppointmentDetailViewModel,
    onAction: () -> Unit,
    onBackPress: () -> Unit,
) {
    val theme = AppThemeProvider.theme
    val textColor = Color(theme.primaryTextColor)
    // A context that is not an Activity yields null; then the UI-event effect is never launched,
    // so nothing on this screen collects the view model's scheduleUiEvents.
    val activity = LocalContext.current as? Activity
    // Kept as a State holder rather than a delegated value so the same holder can be passed to
    // ScheduleUiEventsEffect.
    val apiState = viewModel.mutableApiState.collectAsState()
    val showLoader by viewModel.showLoader.collectAsState()
    val confirmAlert by viewModel.scheduleButtonAlert.collectAsState()
    // Both flags live only in this composition, not in the view model; plain remember loses them
    // when the activity is recreated.
    val showSuccessOverlay = remember { mutableStateOf(false) }
    val bookingErrorAlert = remember { mutableStateOf<String?>(null) }

    // Keyed on the view model alone, so the error collection restarts only when a different view
    // model is supplied.
    LaunchedEffect(viewModel) { BookingErrorsEffect(viewModel, bookingErrorAlert) }
    if (activity != null) {
        LaunchedEffect(viewModel, activity) {
            // The leave lambda calls onBackPress before onAction, so the back callback runs while
            // this screen is still the current one.
            ScheduleUiEventsEffect(viewModel, activity, { onBackPress(); onAction() }, apiState, showSuccessOverlay)
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        Scaffold(
            topBar = { AppTopBar(title = (apiState.value as? Success)?.let { (it.data as? AppointmentDetailResult)?.title }, onNavClick = onAction) },
            containerColor = Color(theme.backgroundColor),
        ) { padding ->
            when (val state = apiState.value) {
                is Success -> {
                    val detail = state.data as AppointmentDetailResult
                    Column(
                        modifier = Modifier.fillMaxSize().padding(padding).padding(16.dp).verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        Text(detail.title.orEmpty(), color = textColor, fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
                        // Date and time are joined with a space and missing parts are dropped. A
                        // readable ISO start time becomes device-local "HH:mm"; an unreadable one
                        // is shown exactly as received. If both are null the line is empty.
                        Text(listOfNotNull(detail.startDate, detail.startTime?.let { localTimeOf(it) ?: it }).joinToString(" "), color = textColor)
                        detail.displayLocationName()?.let { Text(it, color = textColor) }
                        detail.leader?.name?.let { Text(it, color = textColor) }
                        Text(detail.reservation.statusDisplayLabel(), color = textColor, fontWeight = FontWeight.SemiBold)
                        detail.description?.let { Text(it, color = textColor) }
                        // A null button list draws no buttons; each click goes to the view model,
                        // which may raise the confirm alert instead of acting at once.
                        detail.scheduleButtons.orEmpty().forEach { button ->
                            Button(onClick = { viewModel.onScheduleButtonClicked(button) }, modifier = Modifier.fillMaxWidth()) {
                                // The label falls back from buttonName to title, then to an empty
                                // string.
                                Text(button.buttonName ?: button.title.orEmpty())
                            }
                        }
                    }
                }
                is Failure -> Column(
                    modifier = Modifier.fillMaxSize().padding(padding),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // A null error message shows an empty line above the retry button.
                    Text(state.error.message.orEmpty(), color = textColor)
                    Button(onClick = { viewModel.refresh() }) { Text("Retry") }
                }
                else -> Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            }
        }

        // Drawn after the Scaffold inside the Box, so it sits on top of the detail. Dismissing
        // clears the local flag first, then asks the view model to emit DismissRequested.
        if (showSuccessOverlay.value) {
            AppointmentBookingSuccessOverlay(onDismiss = {
                showSuccessOverlay.value = false
                viewModel.onSuccessOverlayDismissed()
            })
        }
        // Declared last in the Box, so the loader spinner draws above both the detail and the
        // overlay.
        if (showLoader) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        }
    }

    // Shown while the alert state is non-null. OK clears the alert and then starts the button's
    // chain; Cancel and outside taps only clear it.
    confirmAlert?.let { alert ->
        AlertDialog(
            onDismissRequest = { viewModel.consumeScheduleButtonAlert() },
            title = { Text(alert.title.orEmpty()) },
            text = { Text(alert.message.orEmpty()) },
            confirmButton = {
                TextButton(onClick = { viewModel.onConfirmScheduleButtonAction(alert.button) }) {
                    Text(stringResource(android.R.string.ok))
                }
            },
            dismissButton = {
                TextButton(onClick = { viewModel.consumeScheduleButtonAlert() }) {
                    Text(stringResource(android.R.string.cancel))
                }
            },
        )
    }
    // Either dismissal path sets the message back to null, which removes the dialog.
    bookingErrorAlert.value?.let { message ->
        AlertDialog(
            onDismissRequest = { bookingErrorAlert.value = null },
            text = { Text(message) },
            confirmButton = {
                TextButton(onClick = { bookingErrorAlert.value = null }) { Text(stringResource(android.R.string.ok)) }
            },
        )
    }
}
