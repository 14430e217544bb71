package com.albelix.v2.appointments.viewmodel

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.appointment.AppointmentDetailNavArgs
import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.utils.ActionDispatcher
import com.albelix.utils.LicenceCheckListener
import com.albelix.utils.PermissionGrant
import com.albelix.v2.appointments.repository.AppointmentRepository
import com.albelix.v2.sessions.actions.DismissSignal
import com.albelix.v2.sessions.actions.OpenPaymentFlow
import com.albelix.v2.sessions.actions.RequestForceLogout
import com.albelix.v2.sessions.actions.RequestProcessGrantAction
import com.albelix.v2.sessions.actions.ScheduleActionProcessor
import com.albelix.v2.sessions.actions.SessionActionBase
import com.albelix.v2.sessions.actions.ShowInfoMessage
import com.albelix.v2.sessions.actions.ShowScheduleButtonAlert
import com.albelix.v2.sessions.actions.ShowSuccessAnimation
import com.albelix.v2.sessions.actions.ShowSuccessToast
import com.albelix.v2.utility.LoadingState
import com.albelix.v2.utility.UiState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import com.albelix.v2.sessions.actions.OpenAppLink as ProcessorOpenAppLink
import com.albelix.v2.sessions.actions.RequestLicenseCheck as ProcessorLicenseCheck

/**
 * State of one appointment's detail: the detail from the server, and its buttons' chains run by
 * [ScheduleActionProcessor] (licence check, the booking request, links). The events the screen acts
 * on go out through [scheduleUiEvents], messages through [scheduleApiErrors].
 */
class AppointmentDetailViewModel(
    val repository: AppointmentRepository,
    val args: AppointmentDetailNavArgs,
) : ViewModel() {
    val mutableApiState = MutableStateFlow<UiState>(LoadingState)
    val mutableEvents = MutableSharedFlow<AppointmentAction>()
    val scheduleUiEvents: SharedFlow<AppointmentAction> = mutableEvents
    private val mutableScheduleApiErrors = MutableSharedFlow<String?>()
    val scheduleApiErrors: SharedFlow<String?> = mutableScheduleApiErrors
    val scheduleButtonAlert = MutableStateFlow<AppointmentBookingConfirmAlert?>(null)
    val showLoader = MutableStateFlow(false)

    val buttonActionProcessor = ScheduleActionProcessor(
        scope = viewModelScope,
        executeApiRequest = { button -> repository.executeScheduleButtonAction(button).getOrThrow() },
        // Appointment buttons open no payment page, so there is no payment status to confirm.
        resolvePaymentStatus = { false },
        emitEvent = { event -> handleProcessorEvent(event) },
        onActionChainCompleted = { showLoader.value = false; load() },
        onActionFailed = { error -> viewModelScope.launch { mutableScheduleApiErrors.emit(error.message) } },
    )

    init {
        viewModelScope.launch(block = LoadLambda(this))
    }

    suspend fun load() = FetchDetailLambda(this).invoke(viewModelScope)

    fun refresh() {
        viewModelScope.launch(block = RefreshLambda(this))
    }

    /** A button with an alert waits for its confirmation; any other starts its chain. */
    fun onScheduleButtonClicked(button: MFEventScheduleButtons) {
        buttonActionProcessor.onScheduleButtonClicked(button)
    }

    fun onConfirmScheduleButtonAction(button: MFEventScheduleButtons) {
        scheduleButtonAlert.value = null
        buttonActionProcessor.onConfirmScheduleButtonAction(button)
    }

    fun consumeScheduleButtonAlert() {
        scheduleButtonAlert.value = null
    }

    /** The success overlay ended: the screen is told to leave. */
    fun onSuccessOverlayDismissed() {
        viewModelScope.launch { mutableEvents.emit(DismissRequested) }
    }

    fun requestLicenseCheck(activity: Activity, licence: String, contextId: String?) {
        showLoader.value = true
        ActionDispatcher.getInstance().start(
            activity,
            licence,
            contextId,
            null,
            // A granted check lets the chain go on; a refusal shows its message and drops the chain.
            object : LicenceCheckListener {
                override fun onValidated(grant: PermissionGrant?) {
                    showLoader.value = false
                    buttonActionProcessor.onLicenceGranted()
                }

                override fun onError(title: String?, msg: String?) {
                    showLoader.value = false
                    viewModelScope.launch { mutableScheduleApiErrors.emit(listOfNotNull(title, msg).joinToString("\n")) }
                    buttonActionProcessor.onLicenceDenied()
                }
            },
        )
    }

    /** Runs the grant the server asked for, then reloads the detail whatever its result. */
    fun processGrantAction(activity: Activity, grantAction: PermissionGrant) {
        showLoader.value = true
        ActionDispatcher.getInstance().handleGrantFromActivity(activity, grantAction) { _ ->
            viewModelScope.launch(block = ReloadLambda(this))
        }
    }

    private suspend fun handleProcessorEvent(event: SessionActionBase) {
        when (event) {
            is ShowScheduleButtonAlert ->
                scheduleButtonAlert.value = AppointmentBookingConfirmAlert(event.button, event.title, event.message)
            is ProcessorLicenseCheck -> mutableEvents.emit(RequestLicenseCheck(event.licence, event.contextId))
            is ProcessorOpenAppLink ->
                if (event.fromLicenseCheck) ValidateUrlLambda(this, event.url).invoke(viewModelScope)
                else mutableEvents.emit(OpenAppLink(event.url, false))
            // The booking request was answered: there is no payment page, so its step is done.
            is OpenPaymentFlow -> {
                mutableEvents.emit(BookingResultReceived)
                buttonActionProcessor.completeCurrentAction()
            }
            ShowSuccessAnimation -> mutableEvents.emit(BookingResultReceived)
            is ShowInfoMessage -> mutableScheduleApiErrors.emit(event.message)
            is ShowSuccessToast -> mutableScheduleApiErrors.emit(event.message)
            is RequestForceLogout -> mutableScheduleApiErrors.emit(event.message)
            is RequestProcessGrantAction -> mutableEvents.emit(ProcessGrantAction(event.grantAction))
            DismissSignal -> mutableEvents.emit(DismissRequested)
            else -> Unit
        }
    }
}
