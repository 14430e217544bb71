package com.albelix.mfClass;

import app.core.ApiRequest;
import app.core.RequestCallbacks;
import app.network.ApiException;
import requests.BookingRequest;
import requests.GrantRequest;

/**
 * Answers the checkout of a cart screen (answers arrive on the main thread): a checkout made marks
 * the cart as changed, shows the answer's status and loads the cart again; a failed one goes
 * through the grant or shows the error.
 */
public final class CheckoutCallback implements RequestCallbacks {

    public final MFCartListActivity activity;

    public CheckoutCallback(MFCartListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleEvent(ApiRequest request, Object result) {
        activity.hideProgress();
        activity.setCartUpdated(true);
        BookingRequest booking = (BookingRequest) result;
        if (booking.paymentStatus != null) {
            activity.showMessage(booking.paymentStatus.getTitle(), booking.paymentStatus.getMessage(), null);
        }
        activity.loadCart(true);
    }

    @Override
    public void handleResult(ApiRequest request, ApiException error) {
        activity.hideProgress();
        GrantRequest grantRequest = (GrantRequest) request;
        if (grantRequest.grant != null) {
            activity.handleGrantError(grantRequest, error);
            return;
        }
        activity.showAlert(error.getError(), error.getDescription(), null);
    }
}
