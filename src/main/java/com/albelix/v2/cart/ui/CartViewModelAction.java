/*
 * No-argument callback that maps variant to one CartViewModel call. Variants 0 and 3 both call
 * loadCart(true), 1 calls onCheckoutClicked, 2 processPendingAction, 4 confirmScheduleButton, 5
 * dismissScheduleAlertAndReload, and any other value clearLicenseUserMessage.
 */
package com.albelix.v2.cart.ui;

import com.albelix.v2.cart.viewmodel.CartViewModel;
import com.albelix.v2.cart.viewmodel.CartViewModel2;

import mm.v0_2;

public final class CartViewModelAction implements an.a_2 {
    public final int variant;
    /**
     * Stored as CartViewModel2 but cast to CartViewModel on each call, so it must be a
     * CartViewModel or invoke throws ClassCastException.
     */
    public final CartViewModel2 viewModel;

    public CartViewModelAction(CartViewModel2 cartViewModel2, int variant) {
        this.variant = variant;
        viewModel = cartViewModel2;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                ((CartViewModel) viewModel).loadCart(true);
                return v0_2.INSTANCE;
            case 1:
                ((CartViewModel) viewModel).onCheckoutClicked();
                return v0_2.INSTANCE;
            case 2:
                ((CartViewModel) viewModel).processPendingAction();
                return v0_2.INSTANCE;
            case 3:
                ((CartViewModel) viewModel).loadCart(true);
                return v0_2.INSTANCE;
            case 4:
                ((CartViewModel) viewModel).confirmScheduleButton();
                return v0_2.INSTANCE;
            case 5:
                ((CartViewModel) viewModel).dismissScheduleAlertAndReload();
                return v0_2.INSTANCE;
            // Any variant outside 0–5, negatives included, clears the license message.
            default:
                ((CartViewModel) viewModel).clearLicenseUserMessage();
                return v0_2.INSTANCE;
        }
    }
}
