/*
 * Reports the result of a request about one voucher item back to the cart screen, always through
 * runOnUiThread. The mode set at construction picks the runnable. On success, mode 0, mode 1 and
 * any other value map to TaskRunnable codes 6, 7 and 8. On error they map to LegendFailureTask
 * codes 28 and 29 or, for other modes, PushSettings variant 2.
 */
package app.clicks;

import app.network.ApiException;
import app.network.BaseRequest;
import app.network.RequestContext;
import app.tasks.LegendFailureTask;
import app.tasks.TaskRunnable;
import com.albelix.legend.LegendCartListActivity;
import com.albelix.legend.modal.LegendVoucherItem;

public final class CartModelCallback implements RequestContext {
    public final int mode;
    public final LegendVoucherItem voucherItem;
    /** The same voucher item, under the names the result tasks read. */
    public final LegendVoucherItem item;
    public final LegendVoucherItem model;
    public final LegendCartListActivity activity;

    public CartModelCallback(LegendCartListActivity legendCartListActivity, LegendVoucherItem voucherItem, int mode) {
        this.mode = mode;
        this.activity = legendCartListActivity;
        this.voucherItem = voucherItem;
        this.item = voucherItem;
        this.model = voucherItem;
    }

    @Override
    public final void onSuccess(BaseRequest baseRequest, Object result) {
        // The success payload is dropped here, so whatever the task needs must come from the
        // request or from this callback's fields.
        switch (this.mode) {
            case 0:
                this.activity.runOnUiThread(new TaskRunnable(6, this, baseRequest));
                return;
            case 1:
                this.activity.runOnUiThread(new TaskRunnable(7, this, baseRequest));
                return;
            default:
                this.activity.runOnUiThread(new TaskRunnable(8, this, baseRequest));
                return;
        }
    }

    @Override
    public final void onError(BaseRequest baseRequest, ApiException apiException) {
        switch (this.mode) {
            case 0:
                this.activity.runOnUiThread(new LegendFailureTask(this, apiException, baseRequest, 28));
                return;
            case 1:
                this.activity.runOnUiThread(new LegendFailureTask(this, apiException, baseRequest, 29));
                return;
            default:
                this.activity.runOnUiThread(new PushSettings(this, apiException, baseRequest, 2));
                return;
        }
    }
}
