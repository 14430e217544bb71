/*
 * Cart callbacks build one of these and post it with runOnUiThread, and run branches on mode to
 * update the LegendCartListActivity the callback holds. Every branch first drops the result if
 * that screen is finishing or destroyed, so a late answer touches no views. In the failure
 * branches, error code 1013 goes to onSessionExpired in place of any message. Only the order
 * failure also records an analytics event, built from the request and the screen's cart.
 */
package app.clicks;

import app.core.ApiRequest;
import app.legend.LegendRequest;
import app.network.ApiException;
import app.network.BaseRequest;

import com.albelix.legend.LegendCartListActivity;
import com.albelix.legend.modal.LegendCart;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.EventBuilder;

/**
 * A cart result handed to the UI thread by the cart callbacks, by mode: 0 the cart was read
 * (CartListCallback), 1 reading it failed, 2 removing an item failed (CartModelCallback), 3
 * placing the order failed (CartPaymentCallback).
 */
public final class PushSettings implements Runnable {
    /**
     * Its concrete type must match mode (CartListCallback for 0 and 1, CartModelCallback for 2,
     * CartPaymentCallback otherwise), or the cast in run throws ClassCastException.
     */
    public final Object callback;
    /**
     * A LegendCart in mode 0; in every other mode an ApiException, which the failure branches cast
     * it to.
     */
    public final Object result;
    public final BaseRequest request;
    public final int mode;

    public PushSettings(Object callback, Object result, BaseRequest request, int mode) {
        this.callback = callback;
        this.result = result;
        this.request = request;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                LegendCartListActivity activity = ((CartListCallback) callback).activity;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                activity.hideProgress();
                activity.flashMessage.hide();
                activity.bindCart((LegendCart) result);
                break;
            }
            case 1: {
                CartListCallback listCallback = (CartListCallback) callback;
                LegendCartListActivity activity = listCallback.activity;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                ApiException error = (ApiException) result;
                activity.hideProgress();
                activity.refreshHelper.refresh(false);
                if (error.getCode() == 1013) {
                    activity.onSessionExpired();
                    return;
                }
                // The flash message's retry button reads the cart again (CartListCallback.onMessage).
                activity.flashMessage.setTitleText(error.getError());
                activity.flashMessage.setSubTitleText(error.getDescription());
                activity.flashMessage.setOnButtonClickListener(listCallback);
                activity.flashMessage.show();
                break;
            }
            case 2:
                showFailure(((CartModelCallback) callback).activity, null);
                break;
            // Catches every mode other than 0 to 2, not only 3.
            default:
                showFailure(((CartPaymentCallback) callback).activity, AnalyticsEvent.LEGEND_ORDER_CONFIRM_FAILURE);
                break;
        }
    }

    /** Hides the progress, shows the error (or the Legend sign-in on 1013) and records the failure. */
    private void showFailure(LegendCartListActivity activity, AnalyticsEvent eventType) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        ApiException error = (ApiException) result;
        activity.hideProgress();
        if (error.getCode() == 1013) {
            activity.onSessionExpired();
            return;
        }
        activity.showAlert(error.getError(), error.getDescription(), null);
        // Mode 2 passes no event, so a failed item removal stops after the alert.
        if (eventType == null) {
            return;
        }
        // The request must be both a LegendRequest and an ApiRequest, since both casts here and
        // below are unchecked.
        EventBuilder builder = activity.createEventBuilder((LegendRequest) request);
        builder.addError(error);
        builder.addParam(eventType.getValue(), "eventType");
        // With no cart loaded, sourceId and cartId are left out of the event.
        if (activity.cart != null) {
            builder.addParam(activity.cart.id, "sourceId");
            builder.addExtra("cartId", activity.cart.id);
        }
        builder.addRequestInfo(((ApiRequest) request).duration, "duration");
        builder.record();
        builder.flush();
    }
}
