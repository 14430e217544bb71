/*
 * Emits a single app-link open event for the URL through the cart processor.
 */
package com.albelix.v2.cart.actions

class OpenUrlContinuation(private val processor: CartProcessor, private val url: String) {
    suspend operator fun invoke() {
        processor.emitEvent(OpenAppLink(url, false))
    }
}
