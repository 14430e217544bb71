/*
 * Sends a schedule button's URL, method and body as a PaymentResponse request and suspends until
 * an ActionResponseCallback of kind 0 resumes it. runCatching turns any thrown failure, including
 * a failed cast, into Result.failure.
 */
package com.albelix.v2.appointments.repository

import com.albelix.mfClass.model.MFEventScheduleButtons
import kotlinx.coroutines.suspendCancellableCoroutine
import schedule.PaymentResponse

internal suspend fun AppointmentRepository.submitScheduleButtons(
    action: MFEventScheduleButtons
): Result<PaymentResponse> = runCatching {
    suspendCancellableCoroutine<Any?> { continuation ->
        PaymentResponse(
            action.url,
            action.method,
            action.bodyString,
            ActionResponseCallback(continuation, 0)
        ).execute()
        continuation.invokeOnCancellation {
        }
    } as PaymentResponse
}
