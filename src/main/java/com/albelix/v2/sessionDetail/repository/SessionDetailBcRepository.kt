package com.albelix.v2.sessionDetail.repository

import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.v2.sessions.actions.PaymentStatusOutcome
import com.albelix.v2.sessions.actions.PaymentStatusRequestPayload
import com.albelix.v2.sessions.model.SessionListItemPresentable
import payment.PaymentResponse

/** The names the detail callers also use for this repository. */
typealias BCSessionDetailRepository = SessionDetailBcRepository
typealias PaymentStatusSource = SessionDetailBcRepository

/**
 * Data source of the BC session detail: the session instance, its schedule button requests and
 * the payment status after a payment flow. Each call reports failure in its Result.
 */
class SessionDetailBcRepository {

    /** Loads the session instance (slot reference or session id) with its schedule buttons. */
    suspend fun fetchSessionDetail(instanceId: String): Result<SessionListItemPresentable> =
        fetchSessionInstance(instanceId, this)

    /** Sends the button's request; programid goes along when present. */
    suspend fun executeScheduleButtonAction(
        button: MFEventScheduleButtons,
        programId: String? = null,
    ): Result<PaymentResponse> = fetchScheduleButtons(button, programId)

    /** Posts the payment flow result and reads what to show next. */
    suspend fun fetchPaymentStatus(payload: PaymentStatusRequestPayload): Result<PaymentStatusOutcome> =
        postPaymentResult(payload)

    /** The view model's name for [fetchPaymentStatus]. */
    suspend fun fetchRequestStatus(payload: PaymentStatusRequestPayload): Result<PaymentStatusOutcome> =
        fetchPaymentStatus(payload)
}
