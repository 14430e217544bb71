/*
 * Reports the result of a cart payment request to the cart screen on its UI thread, and reloads
 * the cart when told to start. Mode 0 maps success to TaskRunnable code 4 and errors to
 * LegendFailureTask code 26. Every other mode maps success to code 9 and errors to PushSettings
 * variant 3. The result payload is not passed on.
 */
package app.clicks;

import app.listeners.StartListener;
import app.network.ApiException;
import app.network.BaseRequest;
import app.network.RequestContext;
import app.tasks.LegendFailureTask;
import app.tasks.TaskRunnable;
import com.albelix.legend.LegendCartListActivity;

public final class CartPaymentCallback implements RequestContext, StartListener {
    public final int mode;
    public final LegendCartListActivity activity;

    public CartPaymentCallback(LegendCartListActivity legendCartListActivity, int mode) {
        this.mode = mode;
        this.activity = legendCartListActivity;
    }

    @Override
    public void onSuccess(BaseRequest baseRequest, Object result) {
        switch (this.mode) {
            case 0:
                this.activity.runOnUiThread(new TaskRunnable(4, this, baseRequest));
                return;
            default:
                this.activity.runOnUiThread(new TaskRunnable(9, this, baseRequest));
                return;
        }
    }

    @Override
    public void onError(BaseRequest baseRequest, ApiException apiException) {
        switch (this.mode) {
            case 0:
                this.activity.runOnUiThread(new LegendFailureTask(this, apiException, baseRequest, 26));
                return;
            default:
                this.activity.runOnUiThread(new PushSettings(this, apiException, baseRequest, 3));
                return;
        }
    }

    @Override
    public void onStart() {
        this.activity.reloadCart();
    }
}
