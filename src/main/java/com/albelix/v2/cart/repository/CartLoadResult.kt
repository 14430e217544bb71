package com.albelix.v2.cart.repository

import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.utils.UrlUtils
import model.CartItem

/**
 * Value that loadCart resumes with. The request's success callback must deliver exactly this type.
 */
data class CartLoadResult(
    val items: List<CartItem>,
    val formattedTotal: String?,
    val payButtons: List<MFEventScheduleButtons>,
    val cartId: String?,
    val paymentStatusEventId: String?
) {
    /** A failed cart load: why it failed and the text to show. */
    data class Failure(val reason: Reason, val message: String?) {
        enum class Reason { TOKEN_EXPIRED, FORCE_LOGGED_OUT, OTHER }

        /** From a load error: after a forced logout FORCE_LOGGED_OUT, else OTHER. */
        constructor(error: Throwable) : this(
            if (UrlUtils.forceLoggedOut == true) Reason.FORCE_LOGGED_OUT else Reason.OTHER,
            error.message,
        )
    }
}
