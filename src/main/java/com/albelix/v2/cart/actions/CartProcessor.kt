package com.albelix.v2.cart.actions

import android.content.Context
import com.albelix.mfClass.model.ButtonAction
import com.albelix.mfClass.model.EventScheduleButtonEligibility
import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.utils.UrlUtils
import com.albelix.v2.sessions.actions.PaymentFlowResultPayload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import payment.PaymentResponse
import mj.PaymentResultMessages as PaymentFlowCompletion

/**
 * Orchestrates multi-action button chains, handles license checks,
 * payment flow results and schedule button callbacks.
 *
 * Emits [CartAction] events instead of changing view state directly.
 */
class CartProcessor(
    private val applicationContext: Context,
    private val scope: CoroutineScope,
    val executeApiRequest: suspend (MFEventScheduleButtons) -> Result<PaymentResponse>,
    private val resolvePaymentStatus: suspend (Any?, Any?) -> Any?,
    val emitEvent: suspend (Any?) -> Unit,
    private val onActionChainCompleted: suspend () -> Unit,
    private val reloadCartAfterPayment: suspend () -> Unit,
    private val refreshCartCountOnly: suspend () -> Unit,
    private val onSessionsCacheInvalidated: suspend () -> Unit
) {

    /**
     * Only ever reset to false by the code shown here.
     */
    var isProcessing = false

    /** Set once a request's success message was shown, so the member acknowledges it. */
    var granted = false

    fun getApplicationContext(): Context = applicationContext

    /**
     * True while a chain waits on work left pending for the cart screen to resume (see
     * CartViewModel.processPendingAction); resumePending continues it once.
     */
    var isPending = false

    /**
     * Button whose action chain is running. Null means no chain is active, so later callbacks do
     * nothing.
     */
    private var processingButton: MFEventScheduleButtons? = null

    /**
     * Action that is paused and waiting for an outside result. completeCurrentAction and the
     * licence grant handler mark it done.
     */
    private var processingAction: ButtonAction? = null

    /**
     * Resets state without calling back. Each caller chooses which callback, if any, to fire.
     */
    fun clearProcessingState() {
        isProcessing = false
        processingAction = null
        processingButton = null
    }

    // Clears the chain state and reports the chain as finished.
    fun cancelProcessing() {
        clearProcessingState()
        // The callback runs in a launched coroutine, so state is already cleared when it runs.
        scope.launch { onActionChainCompleted() }
    }

    // Processes the next action in the button's action chain.
    fun processNextAction() {
        // With no active chain this returns at once, so callbacks that arrive after clearing are
        // ignored.
        val button = processingButton ?: return
        val nextAction = button.getNextAction()

        // Chain exhausted: only the cart count is refreshed, and onActionChainCompleted is not
        // called.
        if (nextAction == null) {
            scope.launch { refreshCartCountOnly() }
            clearProcessingState()
            return
        }

        processingAction = nextAction

        when (nextAction.buttonActionType) {
            MFEventScheduleButtons.ActionType.WEB_PAY -> {
                // A licence on the eligibility requires a license check first
                val eligibility = button.getEligibility()
                val licence = eligibility?.licence
                // A blank licence counts as none. Otherwise the chain pauses until
                // onLicenseGrantAction resumes it.
                if (eligibility != null && !licence.isNullOrBlank()) {
                    scope.launch { CheckEligibilityContinuation(this@CartProcessor, licence, eligibility)() }
                } else {
                    nextAction.isCompleted = true
                    // Actions that complete at once recurse synchronously, so stack depth grows
                    // with chain length.
                    processNextAction()
                }
            }

            MFEventScheduleButtons.ActionType.API_REQUEST -> {
                // A payment page keeps the action open until its result; otherwise the button's
                // success action runs and the chain goes on.
                scope.launch { HandleScheduleButtonContinuation(this@CartProcessor, button, nextAction)() }
            }

            MFEventScheduleButtons.ActionType.CONFIRMATION -> {
                nextAction.isCompleted = true
                processNextAction()
            }

            MFEventScheduleButtons.ActionType.OPEN_URL -> {
                val linkUrl = button.getLinkUrl()
                // A link is only emitted when it is non-blank and allowed. The action completes
                // either way.
                if (!linkUrl.isNullOrBlank() && UrlUtils.isAllowedUrl(linkUrl)) {
                    scope.launch { OpenUrlContinuation(this@CartProcessor, linkUrl)() }
                }
                nextAction.isCompleted = true
                processNextAction()
            }

            MFEventScheduleButtons.ActionType.NAVIGATION -> {
                // Both branches end the chain, and any actions after this one never run.
                if (button.getSuccessActionType() == MFEventScheduleButtons.SuccessActionType.NAVIGATION.value) {
                    nextAction.isCompleted = true
                    scope.launch { onActionChainCompleted() }
                    clearProcessingState()
                } else {
                    // This branch does not call onActionChainCompleted; it only invalidates the
                    // sessions cache.
                    scope.launch { onSessionsCacheInvalidated() }
                    nextAction.isCompleted = true
                    clearProcessingState()
                }
            }

            // There is no handling for these types here; they are marked done and skipped.
            MFEventScheduleButtons.ActionType.APPLE_WALLET,
            MFEventScheduleButtons.ActionType.SEAT_RESERVATION,
            MFEventScheduleButtons.ActionType.REMINDER -> {
                nextAction.isCompleted = true
                processNextAction()
            }
        }
    }

    // Called by external code (e.g. after payment flow completes).
    fun completeCurrentAction() {
        // With no current action this only advances, which is a no-op when no chain is active.
        processingAction?.isCompleted = true
        processNextAction()
    }

    // Continues a chain left pending: the waiting action counts as done.
    fun resumePending() {
        completeCurrentAction()
    }

    // ─── Licence Check Callbacks ───────────────────────────────────

    // The licence check passed: the waiting action is done and the chain goes on.
    fun onLicenceGranted() {
        completeCurrentAction()
    }

    // The licence check failed or was left: the chain ends.
    fun onLicenceDenied() {
        cancelProcessing()
    }

    // The licence action finished: the waiting action is done and the chain goes on.
    fun onActionCompleted() {
        completeCurrentAction()
    }

    // The licence action was performed: the waiting action is marked for reload and runs again,
    // so its check is made anew rather than skipped.
    fun reloadAction() {
        processingAction?.reload = true
        processNextAction()
    }

    // ─── Schedule Button Flow ──────────────────────────────────────

    fun onConfirmScheduleButtonAction(button: MFEventScheduleButtons) {
        // Actions must be created before the button is stored and the chain starts.
        button.createActions()
        processingButton = button
        processNextAction()
    }

    fun onScheduleButtonClicked(button: MFEventScheduleButtons) {
        // If an alert title/message exists, show the alert first
        if (button.alertTitle.isNullOrBlank() && button.alertMessage.isNullOrBlank()) {
            button.createActions()
            processingButton = button
            processNextAction()
        } else {
            // The handler shows the alert and calls
            // onConfirmScheduleButtonAction(button) when the user confirms
            scope.launch { emitEvent(ShowScheduleButtonAlert(button, button.alertTitle, button.alertMessage)) }
        }
    }

    fun onPaymentFlowResult(payload: PaymentFlowResultPayload, completion: PaymentFlowCompletion?) {
        // "CANCEL" matches in any case. The chain ends without resolving the payment status.
        if (payload.type.equals("CANCEL", ignoreCase = true)) {
            scope.launch { onActionChainCompleted() }
            clearProcessingState()
        } else {
            scope.launch {
                handlePaymentFlowResult(payload, completion)
            }
        }
    }

    private suspend fun handlePaymentFlowResult(
        payload: PaymentFlowResultPayload,
        completion: PaymentFlowCompletion?
    ) {
        // Only a Boolean true counts as success. Null or any other value cancels the chain.
        val isSuccess = resolvePaymentStatus(payload, completion) == true

        if (isSuccess) {
            // The cart reload and the cache invalidation finish before the chain advances.
            reloadCartAfterPayment()
            onSessionsCacheInvalidated()
            completeCurrentAction()
        } else {
            cancelProcessing()
        }
    }

    // ─── License Check Flow ────────────────────────────────────────

    private suspend fun checkEligibility(licence: String, eligibility: EventScheduleButtonEligibility) {
        emitEvent(RequestLicenseCheck(licence, eligibility.contextId))
    }

    private fun processLicenseGrant(url: String) {
        // Unknown URLs are ignored, which leaves the chain paused.
        when (url) {
            "action://proceed" -> {
                // This has the same effect as "skip": the current action is completed and the
                // chain advances.
                processingAction?.let {
                    it.isCompleted = true
                }
                processNextAction()
            }

            "action://skip" -> {
                completeCurrentAction()
            }

            "action://info" -> {
                // Shows the info message without advancing, so the chain stays paused on the
                // current action.
                processingButton?.getEligibility()?.let { eligibility ->
                    scope.launch {
                        emitEvent(ShowInfoMessage(
                            title = eligibility.getLinkTitle(),
                            message = eligibility.getPurchaseMessage(),
                            resumeScheduleButtonAction = true
                        ))
                    }
                }
            }
        }
    }

    fun onLicenseGrantAction(url: String) {
        scope.launch { processLicenseGrant(url) }
    }
}
