package com.albelix.v2.sessions.actions

import payment.PaymentResponse

/**
 * Event asking the host to open the payment flow for [response].
 */
data class OpenPaymentFlow(val response: PaymentResponse) : SessionActionBase()
