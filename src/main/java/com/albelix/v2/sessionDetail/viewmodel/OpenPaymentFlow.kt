/*
 * Event handing a payment response to the screen to start the payment flow.
 */
package com.albelix.v2.sessionDetail.viewmodel

import payment.PaymentResponse

data class OpenPaymentFlow(val response: PaymentResponse) : SessionDetailEvent()
