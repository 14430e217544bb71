/*
 * Handles the cart-list request and flash messages for the cart screen. Both request outcomes are
 * posted to the UI thread as a PushSettings runnable, which gets this callback, the payload and
 * the request. Variant 0 is for a loaded cart and 1 for an error. A flash message hides the
 * progress wheel, ignoring any failure, then refreshes.
 */
package app.clicks;

import app.network.ApiException;
import app.network.BaseRequest;
import app.network.RequestContext;
import com.albelix.legend.LegendCartListActivity;
import com.albelix.legend.modal.LegendCart;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

public final class CartListCallback implements FlashMessageListener, RequestContext {
    public final LegendCartListActivity activity;

    public CartListCallback(LegendCartListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseRequest request, Object result) {
        // A result that is not a LegendCart throws ClassCastException before anything is posted.
        LegendCart cart = (LegendCart) result;
        PushSettings settings = new PushSettings(this, cart, request, 0);
        this.activity.runOnUiThread(settings);
    }

    @Override
    public void onMessage(FlashMessage message) {
        LegendCartListActivity activ = this.activity;
        try {
            activ.hideProgressWheel();
        } catch (Exception e) {
            // ignored
        }
        activ.refreshHelper.refresh(true);
    }

    @Override
    public void onError(BaseRequest request, ApiException error) {
        PushSettings settings = new PushSettings(this, error, request, 1);
        this.activity.runOnUiThread(settings);
    }
}
