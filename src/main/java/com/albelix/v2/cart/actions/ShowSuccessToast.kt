/*
 * CartAction event carrying one toast message.
 */
package com.albelix.v2.cart.actions

data class ShowSuccessToast(val message: String) : CartAction()

/**
 * ShowToast names the same type.
 */
typealias ShowToast = ShowSuccessToast
