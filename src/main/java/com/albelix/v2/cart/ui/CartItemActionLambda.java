/*
 * No-argument callback that hands one CartItem to a CartViewModel2. Variant 0 calls
 * onRemoveClicked, other values call onSessionDetailClick, and both return v0_2.INSTANCE.
 */
package com.albelix.v2.cart.ui;

import cart.CartItem;

import com.albelix.v2.cart.viewmodel.CartViewModel2;

import mm.v0_2;

public final class CartItemActionLambda implements an.a_2 {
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
                return v0_2.INSTANCE;
            // Any non-zero variant reaches the detail handler, not just 1.
            default:
                viewModel.onSessionDetailClick(item);
                return v0_2.INSTANCE;
        }
    }
}
