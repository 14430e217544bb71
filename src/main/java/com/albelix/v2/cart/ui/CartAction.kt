package com.albelix.v2.cart.ui

/** A cart screen step an alert's button runs once the alert is dismissed (CallbackHandler 26/27). */
fun interface CartAction {
    operator fun invoke()
}
