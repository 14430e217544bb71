package com.albelix.v2.cart.repository

import payment.PaymentResponse
import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.v2.sessions.actions.PaymentStatusOutcome
import com.albelix.v2.sessions.actions.PaymentStatusRequestPayload

/**
 * Cart requests: loading the cart, running a schedule button's API action and asking the payment
 * status. programId is sent only when non-blank.
 */
interface CartActionRepository {

    suspend fun executeScheduleButtonAction(
        buttons: MFEventScheduleButtons,
        programId: String?
    ): Result<PaymentResponse>

    suspend fun fetchPaymentStatus(payload: PaymentStatusRequestPayload): Result<PaymentStatusOutcome>

    suspend fun loadCart(programId: String?): Result<CartLoadResult>
}
