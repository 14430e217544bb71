/*
 * Runs the request described by a schedule button as a suspending call, and returns the callback's
 * outcome, or any thrown failure, as a Result.
 */
package com.albelix.v2.sessionDetail.repository

import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.personalComm.repository.ContinuationCallback
import kotlinx.coroutines.suspendCancellableCoroutine
import payment.PaymentResponse

suspend fun fetchScheduleButtons(button: MFEventScheduleButtons, programId: String?): Result<PaymentResponse> = runCatching {
    suspendCancellableCoroutine { continuation ->
        val request = PaymentResponse(
            button.url,
            button.method,
            button.bodyString,
            ContinuationCallback(continuation, 5)
        )

        // A null, empty or whitespace-only program id is left out, so no programid parameter is
        // sent.
        if (!programId.isNullOrBlank()) {
            request.addParameter("programid", programId)
        }

        request.execute()

        continuation.invokeOnCancellation(CancellationHandlers.fetchScheduleButtons)
    }
}
