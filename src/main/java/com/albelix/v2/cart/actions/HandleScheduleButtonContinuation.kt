/*
 * Runs a schedule button's API request through the cart processor and turns the result into UI
 * events. On failure it tries a grant action with a URL first, then a forced logout, then a
 * generic error with fallback title and text, and it cancels processing only in the last two
 * cases. On success, a response with payment info opens the payment flow. Otherwise the action is
 * marked completed, and the button's client success action chooses between a message, a reload, a
 * toast or a plain move to the next action.
 */
package com.albelix.v2.cart.actions

import com.albelix.mfClass.model.ButtonAction
import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.odysseyhealthclubs.R
import com.albelix.v2.sessions.actions.ActionFailureException
import kotlin.text.isBlank
import kotlinx.coroutines.delay

class HandleScheduleButtonContinuation(private val processor: CartProcessor, private val button: MFEventScheduleButtons, private val action: ButtonAction) {
    suspend operator fun invoke() {
        val result = processor.executeApiRequest(button)
        when {
            result.isFailure -> {
                // The elvis return only satisfies the nullable type, since a failed Result always
                // holds an exception.
                val throwable = result.exceptionOrNull() ?: return
                val sheetActionError = throwable as? ActionFailureException
                val permissionGrantAction = sheetActionError?.grantAction
                if (permissionGrantAction?.url != null) {
                    // The grant action takes over, so processing is not cancelled here
                    processor.emitEvent(RequestProcessGrantAction(permissionGrantAction))
                    return
                } else if (sheetActionError != null && sheetActionError.isLogoutRequired()) {
                    processor.emitEvent(
                        RequestForceLogout(sheetActionError.title, sheetActionError.description)
                    )
                } else {
                    // The title falls back to a string resource, and the description falls back to
                    // the exception message and then to a fixed text.
                    val title = sheetActionError?.title
                        ?: processor.getApplicationContext().getString(R.string.mf_common_error_title)

                    val description = sheetActionError?.description
                        ?: throwable.message
                        ?: "Failed to execute action"

                    processor.emitEvent(ShowCartActionError(title = title, message = description))
                }
                processor.cancelProcessing()
            }
            result.isSuccess -> {
                val response = result.getOrThrow()
                // Returning here skips setting completed, so a payment response leaves the action
                // open.
                if (response.paymentInfo != null) {
                    processor.emitEvent(OpenPaymentFlow(response))
                    return
                }
                val message = response.message.orEmpty()
                action.completed = true
                when (button.clientSuccessAction) {
                    MFEventScheduleButtons.ClientSuccessAction.SHOW_MESSAGE -> {
                        var title = response.title.orEmpty()
                        if (title.isBlank()) {
                            title = processor.getApplicationContext().getString(R.string.mf_payment_api_success_title)
                        }
                        // SHOW_MESSAGE sets granted and, unlike the other branches, does not call
                        // processNextAction here.
                        processor.granted = true
                        processor.emitEvent(ShowInfoMessage(title, message, true))
                    }
                    MFEventScheduleButtons.ClientSuccessAction.RELOAD -> {
                        processor.emitEvent(ReloadRequested)
                        // Waits two seconds after emitting the reload event before moving on to
                        // the next action.
                        delay(2000)
                        processor.processNextAction()
                    }
                    MFEventScheduleButtons.ClientSuccessAction.TOAST -> {
                        if (message.isNotBlank()) {
                            processor.emitEvent(ShowToast(message))
                        }
                        processor.processNextAction()
                    }
                    else -> {
                        processor.processNextAction()
                    }
                }
            }
        }
    }
}
