package com.albelix.v2.cart.ui;

import com.albelix.v2.cart.viewmodel.CartViewModel;
import com.albelix.v2.cart.viewmodel.CartViewModel2;

import kotlin.Unit;

/**
 * One action type for seven view model calls, chosen by variant and fixed at construction.
 */
public final class CartViewModelAction implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final CartViewModel2 viewModel;

    public CartViewModelAction(CartViewModel2 cartViewModel2, int variant) {
        this.variant = variant;
        viewModel = cartViewModel2;
    }

    @Override
    public final Object invoke() {
        // Variants 0 and 3 both reload with loadCart(true), and any variant above 5 clears the
        // license user message. Every path casts to CartViewModel, so the held view model must be
        // one or the call throws ClassCastException.
        switch (variant) {
            case 0:
                ((CartViewModel) viewModel).loadCart(true);
                return Unit.INSTANCE;
            case 1:
                ((CartViewModel) viewModel).onCheckoutClicked();
                return Unit.INSTANCE;
            case 2:
                ((CartViewModel) viewModel).processPendingAction();
                return Unit.INSTANCE;
            case 3:
                ((CartViewModel) viewModel).loadCart(true);
                return Unit.INSTANCE;
            case 4:
                ((CartViewModel) viewModel).confirmScheduleButton();
                return Unit.INSTANCE;
            case 5:
                ((CartViewModel) viewModel).dismissScheduleAlertAndReload();
                return Unit.INSTANCE;
            default:
                ((CartViewModel) viewModel).clearLicenseUserMessage();
                return Unit.INSTANCE;
        }
    }
}
