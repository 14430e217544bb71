package com.albelix.v2.sessions.actions

/**
 * Only reload is always set; the title, message and link may be null.
 */
data class PaymentStatusOutcome(
    val title: String?,
    val message: String?,
    val reload: Boolean,
    val appLink: String?
) {
    /** The form the payment-status callbacks call, naming the link applink. */
    constructor(title: String?, message: String?, reload: Boolean, applink: CharSequence?) :
        this(title, message, reload, applink?.toString())
}
