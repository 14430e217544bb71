/*
 * Executes the request described by a schedule button and suspends until the continuation passed
 * to its callback resumes, yielding a Result that also captures any thrown error.
 */
package com.albelix.v2.sessions.repository

import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.personalComm.repository.ContinuationCallback
import kotlinx.coroutines.suspendCancellableCoroutine
import payment.PaymentResponse

internal suspend fun scheduleButtonAction2(
    button: MFEventScheduleButtons,
    scheduleProgramId: String?,
): Result<PaymentResponse> = runCatching {
    suspendCancellableCoroutine { cont ->
        val r = PaymentResponse(button.getUrl(), button.getMethod(), button.bodyString, ContinuationCallback(cont, 6))
        // A null, empty or whitespace-only id leaves programid out of the request.
        if (!scheduleProgramId.isNullOrBlank()) {
            r.put("programid", scheduleProgramId)
        }
        r.execute()
        cont.invokeOnCancellation { }
    }
}
