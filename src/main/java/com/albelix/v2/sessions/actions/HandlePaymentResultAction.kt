/*
 * Turns a resolved payment status into UI events and decides how the action chain continues. On
 * success it may show a message or a success animation, depending on the processing button's
 * flags, and may open an app link. It then marks the current action for reload and moves to the
 * next action. On failure it requests a grant action, a forced logout or an error message, and in
 * the last two cases restarts processing.
 */
package com.albelix.v2.sessions.actions

import com.albelix.myfitapplib.App
import com.albelix.odysseyhealthclubs.R
import kotlinx.coroutines.delay

class HandlePaymentResultAction(
    private val processor: ScheduleActionProcessor,
    private val payload: PaymentFlowResultPayload,
) {
    suspend fun execute() {
        val status = processor.resolvePaymentStatus(payload)

        status.fold(
            onSuccess = { details ->
                val button = processor.processingButton
                when {
                    // The OK-button flag wins over the animation flag when both are set; with
                    // neither flag set, nothing is shown.
                    button?.showOkButton == true -> {
                        val title = details.title.orEmpty()
                        val message = details.message.orEmpty()
                        // A message appears only if the title or the message has text; a blank
                        // title then falls back to "Success".
                        if (title.isNotBlank() || message.isNotBlank()) {
                            processor.emitEvent(
                                ShowInfoMessage(
                                    title = title.ifBlank { "Success" },
                                    message = message,
                                    shouldReset = false,
                                )
                            )
                        }
                    }
                    button?.showSuccessAnimation == true -> {
                        processor.emitEvent(ShowSuccessAnimation)
                        // Holds the chain for two seconds so the animation can play before any
                        // link opens or the next action runs.
                        delay(2_000)
                    }
                }

                val appLink = details.appLink
                if (processor.isOpenableUrl(appLink) && appLink != null) {
                    // A null appLink is never emitted, whatever isOpenableUrl returns for it.
                    processor.emitEvent(
                        OpenAppLink(url = appLink, fromLicenseCheck = false)
                    )
                }

                // Mark the current action for reload and continue with the next one
                processor.processingAction?.reload = true
                processor.processNextAction()
            },
            onFailure = { error ->
                val grantAction = (error as? ActionFailureException)?.grantAction
                if (grantAction?.url != null) {
                    // A grant action with a URL takes priority, and this branch neither restarts
                    // processing nor shows an error.
                    processor.emitEvent(RequestProcessGrantAction(grantAction))
                } else {
                    if ((error as? ActionFailureException)?.isForceLogout() == true) {
                        processor.emitEvent(
                            RequestForceLogout(
                                (error as ActionFailureException).title,
                                error.description,
                            )
                        )
                    } else {
                        // Title and message prefer the failure exception's fields, then the
                        // error's own message, then string resources.
                        processor.emitEvent(
                            ShowInfoMessage(
                                title = (error as? ActionFailureException)?.title
                                    ?: App.instance.getString(R.string.mf_common_error_title),
                                message = (error as? ActionFailureException)?.description
                                    ?: error.message
                                    ?: App.instance.getString(R.string.mf_pay_title_failure_default),
                                shouldReset = true,
                            )
                        )
                    }
                    // Runs after either the logout request or the error message, but never after a
                    // grant action request.
                    processor.restartProcessing()
                }
            }
        )
    }
}
