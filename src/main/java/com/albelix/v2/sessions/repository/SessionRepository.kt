package com.albelix.v2.sessions.repository

import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.v2.sessions.actions.PaymentStatusOutcome
import com.albelix.v2.sessions.actions.PaymentStatusRequestPayload
import com.albelix.v2.sessions.model.SessionModel
import payment.PaymentResponse

/**
 * The timetable's data source: the session list for the given filters, a schedule button's
 * request and the payment status after a payment flow.
 */
interface SessionRepository {
    suspend fun executeScheduleButtonAction(button: MFEventScheduleButtons, slotReference: String?): Result<PaymentResponse>

    suspend fun fetchClassSessions(filters: Map<String, Any>): Result<List<SessionModel>>

    suspend fun fetchPaymentStatus(payload: PaymentStatusRequestPayload): Result<PaymentStatusOutcome>
}
