/*
 * Runs the HTTP call that a schedule button describes, using its url, method and body, as one
 * suspending call that AppointmentResponseCallback resumes, and wraps the outcome in a Result.
 */
package com.albelix.v2.sessions.repository

import payment.PaymentResponse
import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.v2.appointments.repository.AppointmentResponseCallback
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun sessionButtonRequest(
    button: MFEventScheduleButtons,
    programId: String?
): Result<PaymentResponse> = runCatching {
    suspendCancellableCoroutine { continuation ->
        val request = PaymentResponse(
            button.url,
            button.method,
            button.bodyString,
            AppointmentResponseCallback(continuation, 6)
        )
        // A null or blank programId sends the request without any programid parameter.
        if (!programId.isNullOrBlank()) {
            request.addParam("programid", programId)
        }
        request.execute()
        continuation.invokeOnCancellation { }
    }
}
