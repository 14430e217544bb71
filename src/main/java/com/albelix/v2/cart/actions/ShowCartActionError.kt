package com.albelix.v2.cart.actions

/**
 * CartAction event for an error, with a title and message that are never null.
 */
data class ShowCartActionError(val title: String, val message: String) : CartAction()
