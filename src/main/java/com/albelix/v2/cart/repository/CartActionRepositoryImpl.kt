/*
 * Turns three callback-based network requests (a schedule-button action, a payment status query
 * and a cart load) into suspending calls that return a Result. Each method switches to the IO
 * dispatcher and builds a CallbackHandler. Its complete callback resumes the coroutine with the
 * response cast to the expected type, and completeWithError resumes it with an Exception made from
 * the error's text. runCatching turns that exception into Result.failure. Each call owns its own
 * request and continuation, and no state is shared between calls.
 */
package com.albelix.v2.cart.repository

import api.AppointmentApiRequest
import api.PaymentResponse
import api.PaymentStatusApiRequest
import com.albelix.mfClass.CallbackHandler
import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.v2.sessions.actions.PaymentStatusOutcome
import com.albelix.v2.sessions.actions.PaymentStatusRequestPayload
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONObject

class CartActionRepositoryImpl : CartActionRepository {

    override suspend fun executeScheduleButtonAction(
        buttons: MFEventScheduleButtons,
        programId: String?
    ): Result<PaymentResponse> {
        return withContext(Dispatchers.IO) {
            runCatching {
                // The coroutine stays suspended until the request calls one of the handler's two
                // callbacks, or until the caller is cancelled.
                suspendCancellableCoroutine<PaymentResponse> { continuation ->
                    val callbackHandler = object : CallbackHandler() {
                        override fun complete(response: Any?, request: Any?) {
                            // The isActive check makes a callback after cancellation, or a second
                            // callback, do nothing, since resuming an already resumed continuation
                            // would throw.
                            if (continuation.isActive) {
                                continuation.resume(response as PaymentResponse)
                            }
                        }

                        override fun completeWithError(error: Any?, request: Any?) {
                            if (continuation.isActive) {
                                // When error is null, error?.toString() is null, so the Exception
                                // has a null message; runCatching returns it as Result.failure.
                                continuation.resumeWithException(Exception(error?.toString()))
                            }
                        }
                    }

                    val request = PaymentResponse(
                        buttons.url,
                        buttons.method,
                        buttons.bodyString,
                        callbackHandler
                    )
                    // programid is added only for a non-blank id, so null, empty and
                    // whitespace-only ids send the request without it.
                    if (!programId.isNullOrBlank()) request.addParam("programid", programId)
                    request.send()
                    // The cancellation handler is empty, so nothing here stops a sent request; the
                    // isActive checks make its later callbacks no-ops.
                    continuation.invokeOnCancellation { }
                }
            }
        }
    }

    override suspend fun fetchPaymentStatus(
        payload: PaymentStatusRequestPayload
    ): Result<PaymentStatusOutcome> = withContext(Dispatchers.IO) {
        runCatching {
            suspendCancellableCoroutine<PaymentStatusOutcome> { continuation ->
                val request = PaymentStatusApiRequest(object : CallbackHandler() {
                    override fun complete(res: Any?, callback: Any?) {
                        if (continuation.isActive) {
                            continuation.resume(res as PaymentStatusOutcome)
                        }
                    }

                    override fun completeWithError(error: Any?, callback: Any?) {
                        if (continuation.isActive) {
                            continuation.resumeWithException(Exception(error?.toString()))
                        }
                    }
                })
                // expression and type are each included only when non-blank: expression "x" with a
                // blank type gives {"expression":"x"}, and both blank gives {}.
                val resultObject = JSONObject().apply {
                    val expressionValue = payload.expression
                    if (!expressionValue.isNullOrBlank()) {
                        this.put("expression", expressionValue)
                    }
                    val typeValue = payload.type
                    if (!typeValue.isNullOrBlank()) {
                        this.put("type", typeValue)
                    }
                }
                val body = JSONObject().apply {
                    payload.url?.takeIf { it.isNotBlank() }?.let { this.put("url", it) }
                    payload.ssoTemplate?.takeIf { it.isNotBlank() }?.let { this.put("ssoTemplate", it) }
                    payload.paymentMeta?.takeIf { it.isNotBlank() }?.let { this.put("paymentMeta", it) }
                    // eventId and result are always put, unlike the three optional strings above;
                    // if eventId is null, org.json's put leaves the key out.
                    this.put("eventId", payload.eventId)
                    this.put("result", resultObject)
                }
                // The body is assigned before send so the sent request carries it.
                request.jsonBody = body
                request.send()
                continuation.invokeOnCancellation { }
            }
        }
    }

    override suspend fun loadCart(programId: String?): Result<CartLoadResult> = withContext(Dispatchers.IO) {
        runCatching {
            suspendCancellableCoroutine<CartLoadResult> { continuation ->
                val request = AppointmentApiRequest(object : CallbackHandler() {
                    override fun complete(response: Any?, request: Any?) {
                        if (continuation.isActive) {
                            // The callback's response must already be a CartLoadResult, because it
                            // is cast directly.
                            continuation.resume(response as CartLoadResult)
                        }
                    }

                    override fun completeWithError(error: Any?, request: Any?) {
                        if (continuation.isActive) {
                            continuation.resumeWithException(Exception(error?.toString()))
                        }
                    }
                })
                if (!programId.isNullOrBlank()) request.addParam("programid", programId)
                request.send()
                continuation.invokeOnCancellation { }
            }
        }
    }
}
