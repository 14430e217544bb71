package com.albelix.v2.cart.ui

import android.content.Intent
import com.albelix.module.WebModule
import payment.PaymentResponse

/** One-shot events the cart view model sends to the cart screen. */
sealed class CartUiEvent {

    /** Closes the activity hosting the cart. */
    object Finish : CartUiEvent()

    /** Navigates to a route of the cart's nav graph. */
    data class Navigate(val destination: String) : CartUiEvent()

    /** Opens the payment web view; its result goes to the view model. */
    data class OpenWebView(val intent: Intent) : CartUiEvent()

    /** Shows the payment dialog for a response with a payment template. */
    data class ShowPaymentTemplate(val response: PaymentResponse) : CartUiEvent()

    /** Opens a web module. */
    data class LaunchCompleteWebModule(val module: WebModule) : CartUiEvent()
}
