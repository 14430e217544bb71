package com.albelix.personalComm.repository

import app.account.ApiErrorException
import androidx.compose.runtime.q2_2
import api.ApiResponse
import app.appointment.AppointmentDetailResponse
import profile.MemberProfile
import com.albelix.utils.AnalyticsEvent
import com.albelix.utils.EventBuilder
import com.albelix.v2.login.model.VerificationStrings
import com.albelix.v2.mybookings.data.MyBookingsRequestException
import com.albelix.v2.sessions.actions.ActionFailureException
import com.albelix.v2.sessions.actions.PaymentStatusOutcome
import app.core.ApiRequest
import app.core.RequestCallbacks
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import models.SyncConversationApiResponse
import app.network.ApiException
import app.network.BaseRequest
import app.network.RequestContext
import schedule.ActionRequest
import schedule.PaymentResponse
import schedule.PaymentStatusResponse

// Resumes a suspended request call; [kind] selects how the response or error is handled.
class ContinuationCallback(
    val cont: CancellableContinuation<Any?>,
    val kind: Int,
) : RequestCallbacks, RequestContext {
    override fun onSuccess(request: BaseRequest, response: Any?) {
        when (kind) {
            3 -> {
                val strings = response as VerificationStrings?
                if (cont.isActive) cont.resume(strings)
            }
            7 -> {
                val profile = response as MemberProfile
                val t = profile.token
                // A null or empty token counts as a failure and is resumed as an ApiErrorException
                // built from null.
                if (!t.isNullOrEmpty()) cont.resume(t)
                else cont.resumeWithException(ApiErrorException(null))
            }
            else -> cont.resume(response as ApiResponse)
        }
    }

    override fun handleEvent(request: ApiRequest, response: Any?) {
        when (kind) {
            0 -> {
                // isActive skips a continuation that is already cancelled or completed; resuming a
                // completed one a second time throws IllegalStateException.
                if (cont.isActive) {
                    cont.resume(response as SyncConversationApiResponse)
                }
            }
            1 -> {
                if (cont.isActive) {
                    // A response of another type, or one without a result, takes the same path as
                    // a missing response.
                    val detailResponse = response as? AppointmentDetailResponse
                    val detail = detailResponse?.result

                    if (detail != null) {
                        cont.resume(detail)
                    } else {
                        q2_2.y("Invalid appointment detail response", cont)
                    }
                }
            }

            2 -> {
                val result = response as PaymentStatusResponse?
                val status = result?.status

                if (cont.isActive) {
                    cont.resume(
                        PaymentStatusOutcome(
                            title = status?.title,
                            message = status?.message,
                            reload = status?.reload == true,
                            applink = status?.applink
                        )
                    )
                }
            }

            4 -> {
                val data = response as java.util.ArrayList<*>?

                if (cont.isActive) {
                    // A null list is replaced by an empty one, so success always carries a list.
                    cont.resume(Result.success(data ?: arrayListOf<Any>()))
                }
            }

            5 -> {
                val data = response as PaymentResponse?
                if (cont.isActive) {
                    if (data != null) cont.resume(data)
                    else q2_2.y("Empty action response", cont)
                }
            }

            else -> {
                val data = response as PaymentResponse?
                if (cont.isActive) {
                    if (data != null) cont.resume(data)
                    else q2_2.y("Empty action response", cont)
                }
            }
        }
    }

    override fun handleResult(request: ApiRequest, error: ApiException?) {
        when (kind) {
            0 -> {
                if (cont.isActive) {
                    cont.resumeWithException(RuntimeException(error?.localizedMessage))
                }
            }

            1 -> {
                if (cont.isActive) {
                    // The message falls back from description to error text to "Unknown error".
                    val message =
                        error?.description ?: error?.error ?: "Unknown error"
                    cont.resumeWithException(RuntimeException(message))
                }
            }

            2 -> {
                if (cont.isActive) {
                    // Only an ActionRequest carries a grant; for any other request grant is null
                    // and hasGrant is false.
                    val grant = (request as? ActionRequest)?.grant
                    cont.resumeWithException(
                        ActionFailureException(
                            title = error?.error ?: "Error",
                            description = error?.description ?: "Payment status check failed",
                            code = error?.code,
                            hasGrant = grant != null,
                            grant = grant
                        )
                    )
                }
            }

            4 -> {
                // Kind 4 never resumes with an exception: errors arrive as Result.failure, so
                // callers must inspect the Result.
                if (cont.isActive) {
                    val code = error?.code ?: 1004
                    // Only code 1005 resolves as an empty successful list; a missing code falls
                    // back to 1004 and so becomes a failure.
                    if (code == 1005) {
                        cont.resume(Result.success(arrayListOf<Any>()))
                    } else {
                        cont.resume(
                            Result.failure<Any>(MyBookingsRequestException(error)),
                        )
                    }
                }
            }

            5 -> {
                if (cont.isActive) {
                    val grant = (request as? ActionRequest)?.grant
                    cont.resumeWithException(
                        ActionFailureException(
                            title = error?.error ?: "Error",
                            description = error?.description ?: "Failed to execute schedule action",
                            code = error?.code,
                            hasGrant = grant != null,
                            grant = grant
                        )
                    )
                }
            }

            else -> {
                if (cont.isActive) {
                    val grant = (request as? ActionRequest)?.grant
                    cont.resumeWithException(
                        ActionFailureException(
                            title = error?.error ?: "Error",
                            description = error?.description ?: "Failed to execute schedule action",
                            code = error?.code,
                            hasGrant = grant != null,
                            grant = grant
                        )
                    )
                }
            }
        }
    }

    override fun onError(request: BaseRequest, error: ApiException) {
        when (kind) {
            7 -> {
                // The failure is recorded with the error, request duration and URL before the
                // exception is resumed.
                EventBuilder().apply {
                    addError(error)
                    q2_2.u(AnalyticsEvent.BL_TOKEN_REFRESH_FAILURE, this, "eventType", "sourceId", null)
                    addParam(request.duration, "duration")
                    q2_2.w(this, "url", request.url)
                }
                cont.resumeWithException(ApiErrorException(error))
            }
            3 -> {
                // Errors for kind 3 resume with null, the same value a null success response
                // gives.
                if (cont.isActive) cont.resume(null)
            }
            else -> {
                cont.resumeWithException(ApiErrorException(error))
            }
        }
    }
}
