/*
 * Turns callback-style network requests into a suspended coroutine result. Each instance holds one
 * CancellableContinuation and an integer kind chosen by the caller, and the kind decides how each
 * callback settles that continuation. Kind 6 handles a token fetch and resumes with the token
 * string or an ApiErrorException. Other kinds route answers through handleEvent and failures
 * through handleResult. Kinds 0 to 5 cast the answer to their expected response type and build an
 * ActionFailureException or a RuntimeException from a failure, while kinds outside 0 to 6 fall to
 * the else branches. The caller must read the resumed Any? as the type its kind produces.
 */
package com.albelix.v2.appointments.repository

import account.UserData
import androidx.compose.runtime.q2_2
import app.appointment.AppointmentTypesResponse
import com.albelix.utils.AnalyticsEvent
import com.albelix.utils.EventBuilder
import com.albelix.v2.sessions.actions.ActionFailureException
import com.albelix.v2.sessions.actions.PaymentStatusOutcome
import common.GenericResponse
import app.core.ApiRequest
import app.core.RequestCallbacks
import app.account.ApiErrorException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import app.network.ApiException
import app.network.BaseRequest
import app.network.RequestContext
import occupancy.TrendResponse
import profile.MemberProfile
import schedule.PaymentResponse
import schedule.PaymentStatusResponse
import schedule.ScheduleActionRequest

/**
 * One instance serves one request; kind must match the request type, because the success and
 * failure paths both branch on it.
 */
class ActionResponseCallback(
    private val continuation: CancellableContinuation<Any?>,
    private val kind: Int
) : RequestCallbacks, RequestContext {
    override fun onTokenReceived(
        request: BaseRequest?,
        response: Any?
    ) {
        // Only kind 6 (the token request) reads a MemberProfile; the other kinds' requests report
        // here too and take their answer as their event.
        if (kind != 6) return handleEvent(request as? ApiRequest, response)
        // Kind 6 expects a MemberProfile; the hard cast throws on any other value, including null.
        val tokenResponse = response as MemberProfile
        val token = tokenResponse.token
        // A null or empty token counts as failure, so this path never resumes with an empty
        // string.
        if (token.isNullOrEmpty()) {
            continuation.resumeWithException(ApiErrorException(null))
        } else {
            continuation.resume(token)
        }
    }
    override fun onRequestFailure(
        request: BaseRequest,
        error: ApiException
    ) {
        // Other kinds pass the failure to handleResult; the soft cast turns a request that is not
        // an ApiRequest into null.
        if (kind != 6) return handleResult(request as? ApiRequest, error)
        // logEvent gathers the error, the request's duration and its URL before the continuation
        // fails with the ApiException wrapped in an ApiErrorException.
        val logEvent = EventBuilder()
        logEvent.withError(error)
        q2_2.u(AnalyticsEvent.LEGEND_REFRESH_TOKEN_FAILURE, logEvent, "eventType", "sourceId", null)
        logEvent.put(request.duration, "duration")
        q2_2.w(logEvent, "url", request.url)
        continuation.resumeWithException(ApiErrorException(error))
    }
    /**
     * Most branches check isActive first, which leaves a cancelled or already resumed continuation
     * untouched.
     */
    override fun handleEvent(request: ApiRequest?, response: Any?) {
        when (kind) {
            0 -> {
                // Kinds 0 and 2 use a nullable hard cast: null goes to q2_2.y, while a value of
                // any other type throws ClassCastException.
                val paymentResponse = response as PaymentResponse?
                if (continuation.isActive) {
                    if (paymentResponse == null) {
                        q2_2.y("Empty action response", continuation)
                    } else {
                        continuation.resume(paymentResponse)
                    }
                }
            }
            1 -> {
                // Kinds 1, 3 and 4 use a soft cast, so null or a wrong type goes to q2_2.y instead
                // of throwing.
                val appointmentSlots = response as? AppointmentTypesResponse
                if (appointmentSlots != null) {
                    if (continuation.isActive) {
                        continuation.resume(appointmentSlots)
                    }
                } else if (continuation.isActive) {
                    q2_2.y("Invalid appointment types response", continuation)
                }
            }
            2 -> {
                val paymentResponse = response as PaymentResponse?
                if (continuation.isActive) {
                    if (paymentResponse == null) {
                        q2_2.y("Empty action response", continuation)
                    } else {
                        continuation.resume(paymentResponse)
                    }
                }
            }
            3 -> {
                val genericResponse = response as? GenericResponse
                if (genericResponse != null && continuation.isActive) {
                    continuation.resume(genericResponse)
                } else if (continuation.isActive) {
                    q2_2.y("Empty/invalid response", continuation)
                }
            }
            4 -> {
                val trendResponse = response as? TrendResponse
                if (trendResponse != null && continuation.isActive) {
                    continuation.resume(trendResponse)
                } else if (continuation.isActive) {
                    q2_2.y("Empty/invalid occupancy trend response", continuation)
                }
            }
            5 -> {
                val statusResponse = response as PaymentStatusResponse?
                if (continuation.isActive) {
                    // Kind 5 never treats an empty answer as failure: a null response or status
                    // gives an outcome with null title, message and applink, and reload false.
                    val status = statusResponse?.paymentStatus
                    continuation.resume(
                        PaymentStatusOutcome(
                            title = status?.title,
                            message = status?.message,
                            reload = status?.reload == true,
                            applink = status?.applink,
                        )
                    )
                }
            }
            else -> {
                // Kinds outside 0 to 5 hard-cast to UserData and resume without an isActive check.
                val session = response as UserData
                continuation.resume(session)
            }
        }
    }
    /**
     * error may be null, so every message falls back to a literal.
     */
    override fun handleResult(request: ApiRequest?, error: ApiException?) {
        when (kind) {
            0 -> {
                if (continuation.isActive) {
                    // A grant on a ScheduleActionRequest marks the failure as a permission grant
                    // and is passed on as permissionToken; other request types give false and
                    // null.
                    val actionRequest = request as? ScheduleActionRequest
                    val isPermissionGrant = actionRequest?.grant != null
                    // Kind 0 prefers error.message, then description, then the literal; kinds 2
                    // and 5 skip message and go straight to description.
                    continuation.resumeWithException(
                        ActionFailureException(
                            title = error?.error ?: "Error",
                            message = error?.message
                                ?: error?.description
                                ?: "Failed to execute schedule action",
                            statusCode = error?.code,
                            isPermissionGrant = isPermissionGrant,
                            permissionToken = actionRequest?.grant
                        )
                    )
                }
            }
            1 -> {
                if (continuation.isActive) {
                    // Kinds 1, 3 and 4 prefer description over error, so a null description with
                    // error "timeout" gives a RuntimeException with message "timeout".
                    val message = error?.description ?: error?.error ?: "Unknown error"
                    continuation.resumeWithException(RuntimeException(message))
                }
            }
            2 -> {
                if (continuation.isActive) {
                    val actionRequest = request as? ScheduleActionRequest
                    val isPermissionGrant = actionRequest?.grant != null
                    continuation.resumeWithException(
                        ActionFailureException(
                            title = error?.error ?: "Error",
                            message = error?.description ?: "Failed to execute schedule action",
                            statusCode = error?.code,
                            isPermissionGrant = isPermissionGrant,
                            permissionToken = actionRequest?.grant
                        )
                    )
                }
            }
            3 -> {
                if (continuation.isActive) {
                    val message = error?.description ?: error?.error ?: "Unknown error"
                    continuation.resumeWithException(RuntimeException(message))
                }
            }
            4 -> {
                if (continuation.isActive) {
                    val message = error?.description ?: error?.error ?: "Unknown error"
                    continuation.resumeWithException(RuntimeException(message))
                }
            }
            5 -> {
                if (continuation.isActive) {
                    val actionRequest = request as? ScheduleActionRequest
                    val isPermissionGrant = actionRequest?.grant != null
                    continuation.resumeWithException(
                        ActionFailureException(
                            title = error?.error ?: "Error",
                            message = error?.description ?: "Payment status check failed",
                            statusCode = error?.code,
                            isPermissionGrant = isPermissionGrant,
                            permissionToken = actionRequest?.grant
                        )
                    )
                }
            }
            else -> {
                // ApiErrorException receives the error unchanged, even when it is null.
                continuation.resumeWithException(ApiErrorException(error))
            }
        }
    }
}
