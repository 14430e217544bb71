package com.albelix.mfClass;

import actions.BookingActionHolder;

/** A cart alert's action; its Ok (CallbackHandler 9) continues the checkout of [holder]'s cart. */
public final class CartAlertAction {

    public final BookingActionHolder holder;

    public CartAlertAction(BookingActionHolder holder) {
        this.holder = holder;
    }
}
