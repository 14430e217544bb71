package com.albelix.v2.cart.ui;

import model.CartItem;

import com.albelix.v2.cart.viewmodel.CartViewModel2;

import kotlin.Unit;

/**
 * Click action for one cart item. Variant 0 removes the item, and any other value opens its
 * session detail. Both use the item held since construction.
 */
public final class CartItemActionLambda implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final CartViewModel2 viewModel;
    public final CartItem item;

    public CartItemActionLambda(CartViewModel2 cartViewModel2, CartItem cartItem, int variant) {
        this.variant = variant;
        viewModel = cartViewModel2;
        item = cartItem;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                viewModel.onRemoveClicked(item);
                return Unit.INSTANCE;
            default:
                viewModel.onSessionDetailClick(item);
                return Unit.INSTANCE;
        }
    }
}
