/*
 * CartAction event that carries one PaymentResponse to whoever handles cart actions.
 */
package com.albelix.v2.cart.actions

import payment.PaymentResponse

data class OpenPaymentFlow(val response: PaymentResponse) : CartAction()
