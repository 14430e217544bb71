package com.albelix.v2.cart.repository

import model.CartItem

/**
 * [CartLoadResult] as the cart request's callback (AppointmentResponseCallback kind 1) builds it
 * from a cart answer. It keeps the rows and the cart id; the result has no field for the cart's
 * currency symbol, applied promotions or promotion state, so those are dropped. The answer gives
 * no formatted total, pay buttons or payment-status event, so those stay empty; the view model
 * then computes the total from the rows.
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
