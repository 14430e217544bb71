/*
 * Emitted by CartProcessor's licence check with the licence and the eligibility's contextId.
 */
package com.albelix.v2.cart.actions

data class RequestLicenseCheck(val licence: String, val contextId: String?) : CartAction()
