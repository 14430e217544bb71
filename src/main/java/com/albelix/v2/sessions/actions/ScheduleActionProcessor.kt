/*
 * Runs a schedule button's actions one at a time, emitting session actions for the host and, for
 * some steps, waiting for the host's reply before going on. A click or a confirmation builds the
 * button's actions and stores the button, then processNextAction takes button.nextAction, records
 * it as the waiting action and handles it by type. Host callbacks for licence, payment and reload
 * results mark the waiting action and call processNextAction again, or drop the chain. Both
 * processing fields are shared state; once they are cleared, processNextAction returns at once.
 */
package com.albelix.v2.sessions.actions

import android.net.Uri
import com.albelix.mfClass.model.ButtonAction
import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.mfClass.model.MFEventScheduleButtons.ScheduleActionType
import com.albelix.utils.UrlUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import payment.PaymentResponse

/**
 * executeApiRequest supplies the payment response for CHECKOUT, resolvePaymentStatus judges
 * payment results other than cancel and success, and onActionChainCompleted runs whenever a chain
 * ends or is dropped.
 */
class ScheduleActionProcessor(
    private val scope: CoroutineScope,
    private val executeApiRequest: suspend (button: MFEventScheduleButtons) -> PaymentResponse,
    internal val resolvePaymentStatus: suspend (payload: PaymentFlowResultPayload) -> Boolean,
    internal val emitEvent: suspend (SessionActionBase) -> Unit,
    internal val onActionChainCompleted: suspend () -> Unit,
    internal val onActionFailed: (Throwable) -> Unit,
) {
    /**
     * Null means no chain is active.
     */
    private var processingButton: MFEventScheduleButtons? = null
    /**
     * The action the host's next callback marks as completed or for reload.
     */
    private var processingAction: ButtonAction? = null

    // A link can be opened when it is a web URL, a deep link or carries any scheme.
    internal fun isOpenableUrl(url: String?): Boolean {
        if (url.isNullOrBlank()) {
            return false
        }
        if (UrlUtils.isWebUrl(url) || UrlUtils.isDeepLink(url)) {
            return true
        }
        // A string that neither UrlUtils check accepts still passes if Uri.parse finds a scheme,
        // such as "mailto:a"; a bare word with no colon has no scheme and fails.
        return !Uri.parse(url).scheme.isNullOrBlank()
    }

    /**
     * Drops the chain but still reports it as ended.
     */
    private fun restartProcessing() {
        clearProcessing()
        scope.launch { onActionChainCompleted() }
    }

    fun clearProcessing() {
        processingButton = null
        processingAction = null
    }

    fun processNextAction() {
        val button = processingButton ?: return
        // Each branch that recurses sets completed first, so the chain moves on only if nextAction
        // then returns a different action.
        val next = button.nextAction
        if (next == null) {
            scope.launch { onActionChainCompleted() }
            clearProcessing()
            return
        }

        processingAction = next
        when (next.type) {
            ScheduleActionType.CHECK_ELIGIBILITY -> {
                // With no licence, or a blank one, the check is skipped. Otherwise the chain
                // pauses until onLicenceGranted, onLicenceDenied or reloadAction.
                if (button.eligibility == null || button.eligibility?.licence == null || button.eligibility?.licence!!.isBlank()) {
                    next.completed = true
                    processNextAction()
                    return
                }

                val licence = button.eligibility!!.licence!!
                scope.launch { emitEvent(RequestLicenseCheck(licence, null)) }
            }

            ScheduleActionType.CHECKOUT -> {
                // The chain waits here for onPaymentFlowResult; a failing request goes to
                // onActionFailed and the chain is dropped.
                scope.launch {
                    try {
                        emitEvent(OpenPaymentFlow(executeApiRequest(button)))
                    } catch (e: Exception) {
                        onActionFailed(e)
                        restartProcessing()
                    }
                }
            }

            ScheduleActionType.SHOW_PRIVACY -> {
                // The privacy link opens only if it is a web URL, and the terms link below only if
                // it is a deep link. In both cases the step completes without waiting.
                if (button.linkUrl != null && button.linkUrl!!.isNotBlank() && UrlUtils.isWebUrl(button.linkUrl)) {
                    val linkUrl = button.linkUrl!!
                    scope.launch { emitEvent(OpenAppLink(linkUrl, false)) }
                }
                next.completed = true
                processNextAction()
            }

            ScheduleActionType.SHOW_TERMS -> {
                if (button.linkUrl != null && button.linkUrl!!.isNotBlank() && UrlUtils.isDeepLink(button.linkUrl)) {
                    val linkUrl = button.linkUrl!!
                    scope.launch { emitEvent(OpenAppLink(linkUrl, false)) }
                }
                next.completed = true
                processNextAction()
            }

            ScheduleActionType.OPEN_BUTTONLINK -> {
                // A navigation button whose title matches checkout opens its link unchecked; any
                // other button opens it only if it is a non-blank web URL.
                if (button.successActionType == MFEventScheduleButtons.SuccessActionType.NAVIGATION.value &&
                    button.title == MFEventScheduleButtons.TitleType.CHECKOUT.value
                ) {
                    val linkUrl = button.linkUrl
                    scope.launch {
                        linkUrl?.let { emitEvent(OpenAppLink(it, false)) }
                    }
                } else if (button.linkUrl != null
                    && button.linkUrl!!.isNotBlank()
                    && UrlUtils.isWebUrl(button.linkUrl)
                ) {
                    scope.launch {
                        button.linkUrl?.let { emitEvent(OpenAppLink(it, false)) }
                    }
                }
                next.completed = true
                processNextAction()
            }

            // No work of their own; advance to the next action.
            ScheduleActionType.SESSION_ALLOWED,
            ScheduleActionType.SESSION_DISALLOWED,
            ScheduleActionType.SCHEDULE -> {
                next.completed = true
                processNextAction()
            }
        }
    }

    fun completeCurrentAction() {
        processingAction?.completed = true
        processNextAction()
    }

    /** The licence check started by CHECK_ELIGIBILITY passed: the chain goes on. */
    fun onLicenceGranted() {
        completeCurrentAction()
    }

    /** The licence check failed or was left: the chain is dropped and reported as completed. */
    fun onLicenceDenied() {
        restartProcessing()
    }

    /**
     * The licence action was performed: the waiting action is marked for reload and runs again,
     * so its check is made anew rather than skipped.
     */
    fun reloadAction() {
        processingAction?.reload = true
        processNextAction()
    }

    fun onConfirmScheduleButtonAction(button: MFEventScheduleButtons) {
        // No alert check here, and any chain already running is replaced.
        button.createActions()
        processingButton = button
        processNextAction()
    }

    fun onLicenseGrantAction(url: String) {
        scope.launch {
            // The chain state is untouched; the link is flagged as coming from a licence check.
            if (isOpenableUrl(url)) {
                emitEvent(OpenAppLink(url, true))
            }
        }
    }

    fun onPaymentFlowResult(payload: PaymentFlowResultPayload) {
        // "CANCEL" clears the state without calling onActionChainCompleted. The success type
        // continues at once, and any other type continues only if resolvePaymentStatus returns
        // true.
        when (payload.type) {
            "CANCEL" -> {
                clearProcessing()
            }

            "EXERP_PAYMENT_SUCCESS" -> {
                processingAction?.completed = true
                processNextAction()
            }

            else -> {
                scope.launch {
                    if (resolvePaymentStatus(payload)) {
                        processingAction?.completed = true
                        processNextAction()
                    } else {
                        restartProcessing()
                    }
                }
            }
        }
    }

    fun onScheduleButtonClicked(button: MFEventScheduleButtons) {
        // Either text alone is enough: a null title with message "x" still shows the alert, and
        // the chain starts only through onConfirmScheduleButtonAction.
        if (!button.alertTitle.isNullOrBlank() || !button.alertMessage.isNullOrBlank()) {
            scope.launch { emitEvent(ShowScheduleButtonAlert(button, button.alertTitle, button.alertMessage)) }
        } else {
            button.createActions()
            processingButton = button
            processNextAction()
        }
    }

}
