/*
 * Finishes the cart step of attendee selection: the progress indicator is hidden, then the cart
 * screen opens for the created cart.
 */
package com.albelix.legend;

import com.albelix.legend.modal.AttendeeModal;

import app.events.DelegatingHandler;
import app.network.BaseRequest;

/** The cart DelegatingHandler kind 5 created for the chosen attendees: its screen opens. */
public final class AttendeeSuccessTask implements Runnable {
    public final DelegatingHandler handler;
    public final AttendeeModal cart;
    public final BaseRequest request;

    public AttendeeSuccessTask(DelegatingHandler handler, AttendeeModal cart, BaseRequest request) {
        this.handler = handler;
        this.cart = cart;
        this.request = request;
    }

    @Override
    public void run() {
        // The handler's target must be the selection screen, or the cast throws.
        LegendAttendeeSelectionActivity activity = (LegendAttendeeSelectionActivity) handler.getTarget();
        activity.hideProgress();
        // When there is no cart or the cart has no id, only the progress indicator is hidden and
        // no screen opens.
        if (cart != null && cart.getId() != null) {
            activity.openCart(cart);
        }
    }
}
