package com.albelix.v2.cart.repository

import com.albelix.mfClass.model.MFEventScheduleButtons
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
)
