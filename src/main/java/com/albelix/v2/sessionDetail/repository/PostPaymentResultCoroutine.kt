/*
 * Posts a payment outcome as a JSON body and suspends until the response callback resumes. It
 * returns that outcome, or any thrown failure, as a Result.
 */
package com.albelix.v2.sessionDetail.repository

import com.albelix.v2.appointments.repository.AppointmentResponseCallback
import com.albelix.v2.sessions.actions.PaymentStatusOutcome
import com.albelix.v2.sessions.actions.PaymentStatusRequestPayload
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import requests.JsonRequest

suspend fun postPaymentResult(payload: PaymentStatusRequestPayload): Result<PaymentStatusOutcome> = runCatching {
    suspendCancellableCoroutine { continuation ->
        val request = JsonRequest(
            AppointmentResponseCallback(continuation, 5)
        )

        // The nested result object is always sent, even when both fields are blank and it stays
        // empty.
        val resultJson = JSONObject()
        payload.expression?.takeIf { it.isNotBlank() }?.let { resultJson.put("expression", it) }
        payload.type?.takeIf { it.isNotBlank() }?.let { resultJson.put("type", it) }

        // Null or blank optional fields are dropped, while eventId and result are always set. For
        // example, a blank url with type "card" sends only eventId, ssoTemplate and paymentMeta if
        // present, and result {"type":"card"}.
        val bodyJson = JSONObject().apply {
            payload.url?.takeIf { it.isNotBlank() }?.let { put("url", it) }
            payload.ssoTemplate?.takeIf { it.isNotBlank() }?.let { put("ssoTemplate", it) }
            payload.paymentMeta?.takeIf { it.isNotBlank() }?.let { put("paymentMeta", it) }
            put("eventId", payload.eventId)
            put("result", resultJson)
        }

        request.jsonBody = bodyJson

        request.execute()

        continuation.invokeOnCancellation(CancellationHandlers.postPaymentResult)
    }
}
