/*
 * Session event carrying the payment response needed to start a payment flow.
 */
package com.albelix.v2.sessions.viewmodel

import payment.PaymentResponse

internal data class OpenPaymentFlow(
    val response: PaymentResponse,
) : SessionEvent()
