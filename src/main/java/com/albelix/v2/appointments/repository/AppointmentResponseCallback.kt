/*
 * Turns callback-style network requests into suspending calls by resuming one
 * CancellableContinuation with a result or an exception. The kind, fixed at construction, decides
 * which response type is expected and how failures are wrapped. Kinds 0–6 and a fallback go
 * through handleEvent and handleResult, while kind 8 and a Module fallback go through onResponse
 * and onFailure. The handleEvent and handleResult branches resume only while the continuation is
 * still active, so a cancelled caller is left alone; onResponse and onFailure resume without that
 * check. A continuation can be resumed once, so each instance should receive a single outcome.
 */
package com.albelix.v2.appointments.repository

import app.account.ApiErrorException
import app.appointment.AppointmentSlotsResponse
import auth.TokenResponse
import cartlist.CartListItem
import channel.ChannelResponse
import com.albelix.module.Module
import com.albelix.utils.AnalyticsEvent
import com.albelix.utils.EventBuilder
import com.albelix.v2.cart.repository.CartError
import com.albelix.v2.cart.repository.CartLoadResult
import com.albelix.v2.sessions.actions.ActionFailureException
import com.albelix.v2.sessions.actions.PaymentStatusOutcome
import app.core.ApiRequest
import app.core.RequestCallbacks
import kotlinx.coroutines.CancellableContinuation
import java.util.Objects
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import leaderboard.ApprovalResponse
import app.network.ApiException
import app.network.BaseRequest
import app.network.RequestContext
import occupancy.LiveOccupancyResponse
import cart.CartResponse
import payment.PaymentRequest
import payment.PaymentResponse
import payment.PaymentStatusResponse

// Shared by several requests; kind selects how a response or error is handed to the continuation.
class AppointmentResponseCallback(
    val continuation: CancellableContinuation<Any?>,
    val kind: Int
) :
    RequestCallbacks,
    RequestContext {
    /**
     * Success path for kinds 0–6. Kinds 0, 2, 3 and 4 check the type with is or as?, so a null or
     * wrongly typed response becomes a RuntimeException. Kinds 1, 5 and 6 cast with as, so a
     * non-null response of another type throws ClassCastException out of this method instead of
     * resuming.
     */
    override fun handleEvent(request: ApiRequest?, response: Any?) {
        when (kind) {
            // Kind 0 hands an AppointmentSlotsResponse to the caller unchanged.
            0 ->
                when (response) {
                    is AppointmentSlotsResponse -> {
                        if (continuation.isActive) continuation.resume(response)
                    }
                    else -> {
                        if (continuation.isActive) continuation.resumeWithException(RuntimeException("Invalid appointment slots response"))
                    }
                }
            1 -> {
                // A null response is accepted here and leads to the empty CartLoadResult below.
                val cartResp = response as CartResponse?
                if (continuation.isActive) {
                    val cart = cartResp?.cart
                    if (cart != null) {
                        // Items are mapped with their position, and mapIndexedNotNull drops null
                        // results while keeping the original indices: with three items and the
                        // second dropped, the list holds the mappings for indices 0 and 2. A null
                        // items list or a null element throws here.
                        val items =
                            cart.items!!.mapIndexedNotNull { idx, item ->
                                CartListItem.mapCartListItem(item!!, idx)
                            }
                        val promos = cart.appliedPromos?.toList() ?: emptyList()
                        // The cart id comes from the first item with a non-blank cartId: with item
                        // ids "", null and "c42" it is "c42", and with none it is null.
                        val cartId = cart.items!!.firstOrNull { !it.cartId.isNullOrBlank() }?.cartId
                        // A blank currency symbol such as "  " is turned into null, so callers see
                        // either a real symbol or nothing.
                        continuation.resume(
                            CartLoadResult(
                                items = items,
                                cartCurrencySymbol = cart.currencySymbol?.takeIf { it.isNotBlank() },
                                appliedPromos = promos,
                                promotionStatus = cart.promotionStatus,
                                cartId = cartId
                            )
                        )
                    } else {
                        // A missing cart, including a null response, resumes with an empty result
                        // rather than an error.
                        continuation.resume(
                            CartLoadResult(
                                items = emptyList(),
                                cartCurrencySymbol = null,
                                appliedPromos = emptyList(),
                                promotionStatus = null,
                                cartId = null
                            )
                        )
                    }
                }
            }
            2 -> {
                // With as?, a null response and a wrong type both fall through to the exception
                // branch.
                val resp = response as? ApprovalResponse
                Objects.toString(response)
                if (resp != null && continuation.isActive) {
                    continuation.resume(resp)
                } else if (continuation.isActive) {
                    continuation.resumeWithException(RuntimeException("Empty/invalid response"))
                }
            }

            3 -> {
                val resp = response as? ChannelResponse
                if (resp != null && continuation.isActive) {
                    continuation.resume(resp)
                } else if (continuation.isActive) {
                    continuation.resumeWithException(RuntimeException("Empty/invalid response"))
                }
            }

            4 -> {
                val resp = response as? LiveOccupancyResponse
                if (resp != null && continuation.isActive) {
                    continuation.resume(resp)
                } else if (continuation.isActive) {
                    continuation.resumeWithException(RuntimeException("Empty/invalid occupancy live response"))
                }
            }

            5 -> {
                // A null response or null paymentStatus still resumes. The outcome then has null
                // title, message and applink, and reload is true only when the server sends true,
                // so a missing flag gives false.
                val resp = response as PaymentStatusResponse?
                if (continuation.isActive) continuation.resume(
                    PaymentStatusOutcome(
                        title = resp?.paymentStatus?.title,
                        message = resp?.paymentStatus?.message,
                        reload = resp?.paymentStatus?.reload == true,
                        applink = resp?.paymentStatus?.applink
                    )
                )
            }

            6 -> {
                // For kind 6, a null response is turned into an exception rather than passed on.
                val resp = response as PaymentResponse?
                if (continuation.isActive) {
                    if (resp != null) continuation.resume(resp)
                    else continuation.resumeWithException(RuntimeException("Empty action response"))
                }
            }

            else -> {
                // Any kind without its own branch, 8 included, is handled exactly like kind 5.
                val resp = response as PaymentStatusResponse?
                if (continuation.isActive) continuation.resume(
                    PaymentStatusOutcome(
                        title = resp?.paymentStatus?.title,
                        message = resp?.paymentStatus?.message,
                        reload = resp?.paymentStatus?.reload == true,
                        applink = resp?.paymentStatus?.applink
                    )
                )
            }
        }
    }

    /**
     * Failure path for kinds 0–6. Error may be null, and every branch falls back to default text
     * when it is.
     */
    override fun handleResult(
        request: ApiRequest?,
        error: ApiException?
    ) {
        when (kind) {
            0 -> {
                if (continuation.isActive) {
                    // The message prefers description, then error, then fixed text. For example,
                    // description "Slot full" with error "conflict" gives "Slot full", and both
                    // null give "Unknown error".
                    continuation.resumeWithException(RuntimeException(error?.description ?: error?.error ?: "Unknown error"))
                }
            }
            1 -> {
                if (continuation.isActive) {
                    // The permission grant is read only when the request is a PaymentRequest;
                    // otherwise hasListeners is false and listener is null.
                    val paymentRepoReq = request as? PaymentRequest
                    continuation.resumeWithException(
                        CartError(
                            errorTitle = error?.error,
                            errorDescription = error?.description,
                            httpStatus = error?.code,
                            hasListeners = paymentRepoReq?.permissionGrant != null,
                            listener = paymentRepoReq?.permissionGrant
                        )
                    )
                }
            }
            2 -> {
                if (continuation.isActive) {
                    // Same fallback order as kind 0, but with leaderboard-specific default text.
                    continuation.resumeWithException(RuntimeException(error?.description ?: error?.error ?: "Failed to fetch leaderboard"))
                }
            }
            3 -> {
                if (continuation.isActive) {
                    continuation.resumeWithException(RuntimeException(error?.description ?: error?.error ?: "Unknown error"))
                }
            }
            4 -> {
                if (continuation.isActive) {
                    continuation.resumeWithException(RuntimeException(error?.description ?: error?.error ?: "Unknown error"))
                }
            }

            5 -> {
                if (continuation.isActive) {
                    val paymentRepoReq = request as? PaymentRequest
                    // Title and description each fall back on their own, so a code-only error
                    // still gives "Error" with the status-check text.
                    continuation.resumeWithException(
                        ActionFailureException(
                            title = error?.error ?: "Error",
                            description = error?.description ?: "Payment status check failed",
                            httpStatus = error?.code,
                            hasListeners = paymentRepoReq?.permissionGrant != null,
                            listener = paymentRepoReq?.permissionGrant
                        )
                    )
                }
            }

            6 -> {
                if (continuation.isActive) {
                    val paymentRepoReq = request as? PaymentRequest
                    continuation.resumeWithException(
                        ActionFailureException(
                            title = error?.error ?: "Error",
                            description = error?.description ?: "Failed to execute schedule action",
                            httpStatus = error?.code,
                            hasListeners = paymentRepoReq?.permissionGrant != null,
                            listener = paymentRepoReq?.permissionGrant
                        )
                    )
                }
            }

            else -> {
                if (continuation.isActive) {
                    val paymentRepoReq = request as? PaymentRequest
                    continuation.resumeWithException(
                        ActionFailureException(
                            title = error?.error ?: "Error",
                            description = error?.description ?: "Payment status check failed",
                            httpStatus = error?.code,
                            hasListeners = paymentRepoReq?.permissionGrant != null,
                            listener = paymentRepoReq?.permissionGrant
                        )
                    )
                }
            }
        }
    }

    /**
     * Neither branch checks isActive, and the unchecked cast throws ClassCastException if the
     * response has another type.
     */
    override fun onResponse(request: BaseRequest, response: Any) {
        when (kind) {
            8 -> {
                val resp = response as TokenResponse
                // The success event is sent before resuming, so it is recorded even if the caller
                // was already cancelled.
                EventBuilder().apply {
                    put(AnalyticsEvent.GS_TOKEN_SUCCESS.value, "eventType")
                    put("fetchTokenForProfile", "sourceId")
                    put(true, "success")
                    put(200, "httpStatus")
                    build()
                    send()
                }

                // Only the token string reaches the caller, not the whole TokenResponse.
                continuation.resume(resp.token)
            }
            else -> {
                // Every kind other than 8 expects a Module here.
                val module = response as Module
                continuation.resume(module)
            }
        }
    }

    /**
     * Every kind resumes with ApiErrorException wrapping the error; kind 8 first sends a failure
     * event carrying that error.
     */
    override fun onFailure(
        request: BaseRequest,
        error: ApiException
    ) {
        when (kind) {
            8 -> {
                EventBuilder().apply {
                    put(AnalyticsEvent.GS_TOKEN_FAILURE.value, "eventType")
                    put("fetchTokenForProfile", "sourceId")
                    withError(error)
                    build()
                    send()
                }
                continuation.resumeWithException(ApiErrorException(error))
            }
            else -> continuation.resumeWithException(ApiErrorException(error))
        }
    }
}
