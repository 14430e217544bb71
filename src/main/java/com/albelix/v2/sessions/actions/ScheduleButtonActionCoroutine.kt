/*
 * Runs a schedule button's API request through the processor and turns the outcome into session
 * events. A failure is routed, in order, to a grant action, a forced logout or a generic error
 * message, and the last two restart processing. A success either clears processing on a redirect,
 * opens the payment flow when the response carries an error, or shows optional feedback before
 * marking the action for reload and moving on.
 */
package com.albelix.v2.sessions.actions

import com.albelix.mfClass.model.ButtonAction
import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.myfitapplib.App
import com.albelix.odysseyhealthclubs.R
import kotlinx.coroutines.delay
import api.PaymentResponse

class ScheduleButtonActionCoroutine(
    private val processor: ScheduleActionProcessor,
    private val button: MFEventScheduleButtons,
    private val action: ButtonAction
) {
    suspend operator fun invoke() {
        processor.executeApiRequest(button).fold(
            onSuccess = { response -> handleResponse(response) },
            onFailure = { error ->
                val actionException = error as? ActionFailureException

                when {
                    // Checked first, so a grant action with a URL wins even when the same
                    // exception also signals a forced logout.
                    actionException?.grantAction?.url != null -> {
                        processor.emitEvent(RequestProcessGrantAction(actionException.grantAction))
                    }

                    actionException?.isForceLogout() == true -> {
                        processor.emitEvent(RequestForceLogout(actionException.title, actionException.description))
                        processor.restartProcessing()
                    }

                    else -> {
                        // Generic error
                        val title = actionException?.title ?: App.instance.getString(R.string.mf_common_error_title)
                        // The description falls back from the exception's text to the error
                        // message, then to the shared error string.
                        val description = actionException?.description ?: (error.message ?: App.instance.getString(R.string.mf_common_error_description))

                        processor.emitEvent(ShowInfoMessage(title, description, true))
                        processor.restartProcessing()
                    }
                }
            }
        )
    }

    private suspend fun handleResponse(response: PaymentResponse) {
        // A redirect clears processing instead of advancing to the next action.
        if (response.redirectUrl != null) {
            action.reload = true
            processor.clearProcessing()
        } else if (response.error != null) {
            processor.emitEvent(OpenPaymentFlow(response))
        } else {
            // Success path (no redirect, no error)
            val message = response.message ?: ""
            val title = response.title ?: ""

            // With an OK button, a message appears only if the title or message has text, and a
            // blank title becomes Success.
            if (button.showOkButton) {
                if (title.isNotBlank() || message.isNotBlank()) {
                    val messageTitle = if (title.isBlank()) "Success" else title
                    processor.emitEvent(ShowInfoMessage(messageTitle, message, false))
                }
                completeAction()
            } else {
                if (button.showSuccessAnimation) {
                    processor.emitEvent(ShowSuccessAnimation)
                    // Waits two seconds so the animation plays before the next action starts.
                    delay(2000)
                    completeAction()
                } else if (button.clientSuccessAction == MFEventScheduleButtons.ClientSuccessAction.ShowToast && message.isNotBlank()) {
                    processor.emitEvent(ShowSuccessToast(message))
                    completeAction()
                } else {
                    completeAction()
                }
            }
        }
    }

    /**
     * Each non-redirect success path ends here, setting the reload flag before the processor
     * advances.
     */
    private fun completeAction() {
        action.reload = true
        processor.processNextAction()
    }
}
