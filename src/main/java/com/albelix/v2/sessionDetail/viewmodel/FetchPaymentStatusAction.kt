/*
 * Builds a payment status request from the current session id and the payment flow result, then
 * returns the repository's Result unchanged.
 */
package com.albelix.v2.sessionDetail.viewmodel

import com.albelix.v2.sessionDetail.repository.PaymentStatusSource
import com.albelix.v2.sessions.actions.PaymentFlowResultPayload
import com.albelix.v2.sessions.actions.PaymentStatusRequestPayload

internal class FetchPaymentStatusAction(
    private val model: BCSessionDetailViewModel
) {
    suspend operator fun invoke(payload: PaymentFlowResultPayload): Result<Any?> {
        // Throws ClassCastException if the view model's repository does not implement
        // PaymentStatusSource.
        val repository = model.repository as PaymentStatusSource
        val request = PaymentStatusRequestPayload(
            sessionId = model._ui.value.session.id,
            url = payload.url,
            statusExpression = payload.expression,
            ssoTemplate = payload.ssoTemplate,
            meta = payload.paymentMeta,
            paymentType = payload.type,
        )
        return repository.fetchPaymentStatus(request)
    }
}
