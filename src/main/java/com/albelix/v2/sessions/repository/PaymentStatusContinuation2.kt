/*
 * Sends a payment-status request and suspends until the continuation handed to its callback is
 * resumed, returning the outcome, or any thrown error, as a Result. The payload's nonblank
 * expression and type go into a nested result object. That object is placed in the request body
 * alongside the nonblank url, ssoTemplate and paymentMeta and the eventId. The body is assigned
 * before execute is called.
 */
package com.albelix.v2.sessions.repository

import com.albelix.v2.appointments.repository.AppointmentResponseCallback
import com.albelix.v2.sessions.actions.PaymentStatusOutcome
import com.albelix.v2.sessions.actions.PaymentStatusRequestPayload
import kotlinx.coroutines.suspendCancellableCoroutine
import network.PaymentStatusRequest
import org.json.JSONObject

internal suspend fun paymentStatusContinuation2(
    payload: PaymentStatusRequestPayload,
): Result<PaymentStatusOutcome> = runCatching {
    suspendCancellableCoroutine { cont ->
        val request = PaymentStatusRequest(AppointmentResponseCallback(cont, 7))
        val json = JSONObject().apply {
            // Null, empty or whitespace-only values are skipped, so a key is absent rather than
            // empty.
            payload.expression?.let { if (it.isNotBlank()) put("expression", it) }
            payload.type?.let { if (it.isNotBlank()) put("type", it) }
        }
        val params = JSONObject().apply {
            payload.url?.let { if (it.isNotBlank()) put("url", it) }
            payload.ssoTemplate?.let { if (it.isNotBlank()) put("ssoTemplate", it) }
            payload.paymentMeta?.let { if (it.isNotBlank()) put("paymentMeta", it) }
            put("eventId", payload.eventId)
            put("result", json)
        }

        request.jsonBody = params
        request.execute()
        cont.invokeOnCancellation { }
    }
}
