/*
 * Immutable payment-status request keyed by a required event id; other fields are optional.
 */
package com.albelix.v2.sessions.actions

data class PaymentStatusRequestPayload(
    val eventId: String,
    val url: String?,
    val expression: String?,
    val ssoTemplate: String?,
    val paymentMeta: String?,
    val type: String?
)
