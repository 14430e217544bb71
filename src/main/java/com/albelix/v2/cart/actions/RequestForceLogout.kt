package com.albelix.v2.cart.actions

/**
 * CartAction event with a title and a message, either of which may be null.
 */
data class RequestForceLogout(val title: String?, val message: String?) : CartAction()
