/*
 * Sends a payment-status action as one suspending call. It builds a JSON body from the payload,
 * runs an ActionApiRequest, and waits until ActionResponseCallback resumes the coroutine.
 * Exceptions thrown while building the body or while suspended come back as a failed Result.
 */
package com.albelix.v2.sessions.repository

import network.ActionApiRequest
import com.albelix.v2.appointments.repository.ActionResponseCallback
import com.albelix.v2.sessions.actions.PaymentStatusOutcome
import com.albelix.v2.sessions.actions.PaymentStatusRequestPayload
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject

suspend fun sessionActionRequest(
    payload: PaymentStatusRequestPayload
): Result<PaymentStatusOutcome> = runCatching {
    suspendCancellableCoroutine { continuation ->
        val request = ActionApiRequest(ActionResponseCallback(continuation, 5))
        val resultObject = JSONObject()
        // Null or blank fields are left out rather than sent empty, and expression and type go
        // into a nested result object.
        payload.expression?.takeIf { it.isNotBlank() }?.let { resultObject.put("expression", it) }
        payload.type?.takeIf { it.isNotBlank() }?.let { resultObject.put("type", it) }
        val body = JSONObject()
        payload.url?.takeIf { it.isNotBlank() }?.let { body.put("url", it) }
        payload.ssoTemplate?.takeIf { it.isNotBlank() }?.let { body.put("ssoTemplate", it) }
        payload.paymentMeta?.takeIf { it.isNotBlank() }?.let { body.put("paymentMeta", it) }
        body.put("eventId", payload.eventId)
        // The result object is always attached, so it is sent as {} when both expression and type
        // are blank.
        body.put("result", resultObject)
        request.body = body
        request.execute()
        continuation.invokeOnCancellation { }
    }
}
