/*
 * Runs the session detail screen for sessions driven by schedule buttons, and always leaves
 * bookable and cart state at none. On creation it marks the detail as fetched and, unless told to
 * skip, reloads the session from the repository. Button taps and confirmations go to a
 * ScheduleActionProcessor. The processor's requests run through the repository, and the actions it
 * emits become this screen's events or alert state. Licence checks and grants report back to the
 * processor or trigger a reload, and a finished action chain refreshes the cart count, flags the
 * list for reload and quietly reloads the detail.
 */
package com.albelix.v2.sessionDetail.viewmodel

import android.app.Activity

import androidx.lifecycle.viewModelScope

import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.module.Module
import com.albelix.utils.ActionDispatcher
import com.albelix.utils.LicenceCheckListener
import com.albelix.utils.PermissionGrant
import com.albelix.v2.sessionDetail.repository.SessionDetailBcRepository
import com.albelix.v2.sessions.actions.DismissSignal
import com.albelix.v2.sessions.actions.OpenAppLink
import com.albelix.v2.sessions.actions.OpenPaymentFlow
import com.albelix.v2.sessions.actions.PaymentFlowResultPayload
import com.albelix.v2.sessions.actions.PaymentStatusRequestPayload
import com.albelix.v2.sessions.actions.RequestForceLogout
import com.albelix.v2.sessions.actions.RequestLicenseCheck
import com.albelix.v2.sessions.actions.RequestProcessGrantAction
import com.albelix.v2.sessions.actions.ScheduleActionProcessor
import com.albelix.v2.sessions.actions.SessionActionBase
import com.albelix.v2.sessions.actions.ShowInfoMessage
import com.albelix.v2.sessions.actions.ShowScheduleButtonAlert
import com.albelix.v2.sessions.actions.ShowSuccessAnimation
import com.albelix.v2.sessions.actions.ShowSuccessToast
import com.albelix.v2.sessions.model.SessionListItemPresentable
// The screen events of this package, under the names used here beside the processor's own
// actions of the same simple names.
import com.albelix.v2.sessionDetail.viewmodel.OpenAppLink as OpenAppLinkEvent
import com.albelix.v2.sessionDetail.viewmodel.OpenPaymentFlow as OpenPaymentFlowEvent
import com.albelix.v2.sessionDetail.viewmodel.RequestForceLogout as RequestForceLogoutEvent
import com.albelix.v2.sessionDetail.viewmodel.RequestLicenseCheck as RequestLicenseCheckEvent
import com.albelix.v2.sessionDetail.viewmodel.RequestProcessGrantAction as RequestProcessGrantActionEvent
import com.albelix.v2.sessionDetail.viewmodel.ShowInfoMessage as ShowInfoMessageEvent
import com.albelix.v2.sessionDetail.viewmodel.ShowScheduleButtonAlert as ScheduleButtonAlert
import com.albelix.v2.sessionDetail.viewmodel.ShowSuccessToast as ShowSuccessToastEvent

import kotlinx.coroutines.launch

/**
 * onCartCountShouldRefresh receives the current session's programId each time an action chain
 * completes. skipInitialDetailFetch only affects the fetch started from init.
 */
internal class BCSessionDetailViewModel(
    internal val repository: SessionDetailBcRepository,
    session: SessionListItemPresentable,
    module: Module?,
    internal val onCartCountShouldRefresh: (String?) -> Unit = {},
    private val skipInitialDetailFetch: Boolean = false,
) : SessionDetailsBaseViewModel(session, module) {

    override val showBCButtons: Boolean = true
    override val showFavoriteIcon: Boolean = false
    override val showShareIcon: Boolean = false

    // Holds the last non-blank message from a fetched detail, or null. Only loadSessionDetail
    // writes it, and shouldFetchClassDetailOnOpen reads it.
    private var statusMessage: String? = null

    // getOrThrow rethrows failed repository calls, so the processor sees them as exceptions. A
    // payment status counts as resolved only when the status fetch succeeds with a non-null value.
    // That request is built from the current session id plus the fields of the payload the
    // processor supplies.
    val buttonActionProcessor = ScheduleActionProcessor(
        scope = viewModelScope,
        executeApiRequest = { request -> repository.executeScheduleButtonAction(request).getOrThrow() },
        resolvePaymentStatus = { p -> repository.fetchRequestStatus(PaymentStatusRequestPayload(_ui.value.session.id, p.url, p.expression, p.ssoTemplate, p.paymentMeta, p.type)).getOrNull() != null },
        emitEvent = { event -> handleProcessorEvent(event) },
        onActionChainCompleted = { onCartCountShouldRefresh(_ui.value.session.programId); markSessionsListReloadOnBack(); loadSessionDetail(false) },
        onActionFailed = { reloadSessionDetailAfterActionFailure() },
    )

    // errorMessage is cleared and hasFetchedDetail is set before any fetch, so the passed-in
    // session is treated as loaded data. updateButtonState then applies this class's button state.
    init {
        _ui.value = _ui.value.copy(
            errorMessage = null,
            hasFetchedDetail = true,
        )
        updateButtonState()
        // statusMessage is still null at this point, because only loadSessionDetail sets it.
        // Whether this fetch runs therefore depends on skipInitialDetailFetch and on having a
        // usable id.
        if (shouldFetchClassDetailOnOpen()) {
            viewModelScope.launch { loadSessionDetail(showLoaderDuringRefresh = true) }
        }
    }

    // Prefers the slot reference and falls back to the session id.
    private fun detailInstanceId(): String? {
        // A blank slotReference counts as missing: with slotReference "" and id "42" the result is
        // "42". If both are blank the result is null.
        val slotReference = _ui.value.session.slotReference?.takeIf { it.isNotBlank() }
        if (slotReference != null) return slotReference
        return _ui.value.session.id.takeIf { it.isNotBlank() }
    }

    internal suspend fun loadSessionDetail(showLoaderDuringRefresh: Boolean = true) {
        // With no usable id the method returns before touching the loader, so nothing is shown or
        // emitted.
        val instanceId = detailInstanceId() ?: return
        if (showLoaderDuringRefresh) {
            _showLoader.value = true
        }
        val result = repository.fetchSessionDetail(instanceId)
        result.onSuccess { session ->
            statusMessage = session.message?.takeIf { it.isNotBlank() }
            // The fetched session replaces the old one, and its schedule buttons become the ones
            // shown. updateButtonState runs afterwards so it sees the new session.
            _ui.value = _ui.value.copy(
                session = session,
                errorMessage = null,
                hasFetchedDetail = true,
                scheduleButtons = session.scheduleButtons,
            )
            updateButtonState()
            // The loader is hidden only on paths that showed it, so a quiet refresh leaves a
            // loader set elsewhere unchanged.
            if (showLoaderDuringRefresh) {
                _showLoader.value = false
            }
        }
        result.exceptionOrNull()?.let { error ->
            if (showLoaderDuringRefresh) {
                _showLoader.value = false
            }
            // On failure the current session stays in place. The error goes out as an info message
            // with reloadOnConfirm false, and a fallback text is used when the error has no
            // message.
            _events.emit(
                ShowInfoMessageEvent(
                    "Error",
                    error.message ?: "Failed to reload session detail",
                    false,
                ),
            )
        }
    }

    private fun shouldFetchClassDetailOnOpen(): Boolean {
        return !skipInitialDetailFetch &&
            statusMessage == null &&
            detailInstanceId() != null
    }

    override fun onScheduleButtonClicked(button: MFEventScheduleButtons) {
        buttonActionProcessor.onScheduleButtonClicked(button)
    }

    override fun onConfirmScheduleButtonAction(button: MFEventScheduleButtons) {
        // The pending alert is cleared before the processor runs, so an alert the processor raises
        // for a later step is not wiped by this line.
        _scheduleButtonAlert.value = null
        buttonActionProcessor.onConfirmScheduleButtonAction(button)
    }

    override fun clearScheduleButtonAlert() {
        _scheduleButtonAlert.value = null
    }

    override fun clearLicenseUserMessage() {
        _licenseUserMessage.value = null
    }

    override fun processGrantAction(activity: Activity, grantAction: PermissionGrant) {
        // The loader shown here is cleared by the reload that the dispatcher's callback starts,
        // because that reload also uses the loader.
        _showLoader.value = true
        ActionDispatcher.getInstance().handleGrantFromActivity(
            activity,
            grantAction,
        ) { _ -> reloadSessionDetailAfterActionFailure() }
    }

    override fun requestLicenseCheck(activity: Activity, licence: String, contextId: String?) {
        // Both listener callbacks clear the loader set here before passing the outcome to the
        // processor.
        _showLoader.value = true
        ActionDispatcher.getInstance().start(
            activity,
            licence,
            contextId,
            null,
            // A granted check lets the chain go on; a refusal shows its message and drops the chain.
            object : LicenceCheckListener {
                override fun onValidated(grant: PermissionGrant?) {
                    _showLoader.value = false
                    buttonActionProcessor.onLicenceGranted()
                }

                override fun onError(title: String?, msg: String?) {
                    _showLoader.value = false
                    // Null parts become empty strings, so a denial always stores a non-null pair.
                    _licenseUserMessage.value = (title ?: "") to (msg ?: "")
                    buttonActionProcessor.onLicenceDenied()
                }
            },
        )
    }

    override fun reloadSessionDetailAfterActionFailure() {
        viewModelScope.launch { loadSessionDetail(showLoaderDuringRefresh = true) }
    }

    override fun refreshAfterCartChanged() {
        // After a failure the detail reloads with the loader shown, while a cart change reloads
        // without it.
        viewModelScope.launch { loadSessionDetail(showLoaderDuringRefresh = false) }
    }

    override fun loadPrice(price: String?) {
        // no-op
    }

    override fun onPaymentFlowResult(payload: PaymentFlowResultPayload) {
        buttonActionProcessor.onPaymentFlowResult(payload)
    }

    // Each processor action maps to one screen event, except the alert, which goes into state so
    // it stays until it is cleared or confirmed. The success animation becomes
    // ShowSuccessOverlayEvent, and the dismiss signal becomes CartUpdatedEvent.
    internal suspend fun handleProcessorEvent(event: SessionActionBase) {
        when (event) {
            is ShowScheduleButtonAlert ->
                _scheduleButtonAlert.value = ScheduleButtonAlert(
                    event.button,
                    event.title,
                    event.message,
                )
            is RequestLicenseCheck ->
                _events.emit(RequestLicenseCheckEvent(event.licence, event.contextId))
            is OpenAppLink ->
                _events.emit(OpenAppLinkEvent(event.url, event.fromLicenseCheck))
            is ShowInfoMessage ->
                _events.emit(ShowInfoMessageEvent(event.title, event.message, event.reloadOnConfirm))
            is ShowSuccessToast ->
                _events.emit(ShowSuccessToastEvent(event.message))
            ShowSuccessAnimation ->
                _events.emit(ShowSuccessOverlayEvent)
            is OpenPaymentFlow ->
                _events.emit(OpenPaymentFlowEvent(event.response))
            is RequestForceLogout ->
                _events.emit(RequestForceLogoutEvent(event.title, event.message))
            is RequestProcessGrantAction ->
                _events.emit(RequestProcessGrantActionEvent(event.grantAction))
            DismissSignal ->
                _events.emit(CartUpdatedEvent)
        }
    }

    internal fun markSessionsListReloadOnBack() {
        // This class only ever sets the flag to true and never resets it.
        _shouldRefreshSessionsOnBack.value = true
    }

    // Bookable status and cart action are always NONE, whatever the fetched session holds.
    override fun updateButtonState() {
        applyBookAndCartState(
            bookable = BookableStatus.NONE,
            cart = CartAction.NONE,
        )
    }
}
