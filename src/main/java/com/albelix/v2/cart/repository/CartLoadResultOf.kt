package com.albelix.v2.cart.repository

import model.CartItem

/**
 * [CartLoadResult] as the cart request's callback (AppointmentResponseCallback kind 1) builds it
 * from a cart answer: the rows, the cart's currency symbol, its applied promotions and promotion
 * state, and the cart id. The answer gives no formatted total, pay buttons or payment-status
 * event, so those stay empty; the view model then computes the total from the rows.
 */
fun CartLoadResult(
    items: List<CartItem>,
    cartCurrencySymbol: String?,
    appliedPromos: List<String>,
    promotionStatus: String?,
    cartId: String?,
): CartLoadResult =
    CartLoadResult(
        items = items,
        formattedTotal = null,
        payButtons = emptyList(),
        cartId = cartId,
        paymentStatusEventId = null,
    )
