/*
 * Turns a finished payment flow into a payment status request and asks the view model's repository
 * for that status.
 */
package com.albelix.v2.sessions.viewmodel

import com.albelix.v2.sessions.actions.PaymentFlowResultPayload
import com.albelix.v2.sessions.actions.PaymentStatusRequestPayload

internal class FetchPaymentStatus(
    private val viewModel: SessionsViewModel2,
) {
    /**
     * The event id comes from the view model's selected action event and every other field from
     * the payload; the returned Result may hold null.
     */
    suspend operator fun invoke(
        payload: PaymentFlowResultPayload,
    ): Result<PaymentStatusResult?> =
        viewModel.repository.fetchPaymentStatus(
            PaymentStatusRequestPayload(
                eventId = viewModel.selectedActionEventId,
                url = payload.url,
                expression = payload.expression,
                ssoTemplate = payload.ssoTemplate,
                paymentMeta = payload.paymentMeta,
                type = payload.type,
            ),
        )
}
