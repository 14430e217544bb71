/*
 * Adapts callbacks that pass a single untyped argument into typed view model calls. The kind fixed
 * at construction decides how the argument is cast and which method receives it.
 */
package com.albelix.v2.sessions.ui

import androidx.activity.result.ActivityResult
import com.albelix.v2.sessions.actions.PaymentFlowResultPayload
import com.albelix.v2.sessions.viewmodel.SessionsViewModel2
import com.albelix.v2.sessions.viewmodel.SessionsViewModelContract

// Forwards activity results and UI events to the sessions view model, chosen by kind

 class SessionsCallback(val viewModel:SessionsViewModelContract,val kind:Int): Function1<Any?, Unit> {
    /**
     * The cast follows kind, not the argument, so an argument of the wrong type throws a
     * ClassCastException.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // A result with no data intent still reaches the view model, with every payload
                // field null.
                val intent = (p1 as ActivityResult).data
                val payload = PaymentFlowResultPayload(
                    intent?.getStringExtra("type"),
                    intent?.getStringExtra("url"),
                    intent?.getStringExtra("expr"),
                    intent?.getStringExtra("ssoTemplate"),
                   intent?.getStringExtra("paymentMeta")
                )
                viewModel.onPaymentFlowResult(payload)
            }
            // Kinds 1 and 2 behave the same, passing an Int session id.
            1 -> {

                viewModel.onSessionIdSelected(p1 as Int)
            }

            2 -> {

                viewModel.onSessionIdSelected(p1 as Int)
            }
            // Kind 3 and every unlisted kind treat the argument as a String for the cart count
            // refresh.
            3 -> {
                viewModel.refreshCartCount(
                    p1 as String
                )

            }
            else -> viewModel.refreshCartCount(
                p1 as String
            )
        }
    }
}
