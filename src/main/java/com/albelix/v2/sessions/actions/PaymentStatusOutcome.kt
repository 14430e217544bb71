package com.albelix.v2.sessions.actions

/**
 * Only reload is always set; the title, message and link may be null.
 */
data class PaymentStatusOutcome(
    val title: String?,
    val message: String?,
    val reload: Boolean,
    val appLink: String?
)
