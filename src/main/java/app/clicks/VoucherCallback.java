package app.clicks;

import app.core.ApiRequest;
import app.core.RequestCallbacks;
import app.network.ApiException;
import com.albelix.legend.LegendCartListActivity;
import com.albelix.legend.modal.LegendVoucherItem;

/**
 * Result of applying a voucher to a Legend cart item (ClickActionListener 0). Both outcomes are
 * handled on the cart screen's UI thread: success reloads the cart, a failure shows the error in
 * the cart's flash message. kind only tells the call sites apart.
 */
public final class VoucherCallback implements RequestCallbacks {
    public final LegendCartListActivity activity;
    public final LegendVoucherItem item;
    public final int kind;

    public VoucherCallback(LegendCartListActivity activity, LegendVoucherItem item, int kind) {
        this.activity = activity;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void handleEvent(ApiRequest apiRequest, Object o) {
        activity.runOnUiThread(() -> {
            activity.hideProgress();
            activity.reloadCart();
        });
    }

    @Override
    public void handleResult(ApiRequest apiRequest, ApiException apiException) {
        activity.runOnUiThread(() -> {
            activity.hideProgress();
            activity.flashMessage.setTitleText(apiException != null ? apiException.getError() : "");
            activity.flashMessage.setSubTitleText(apiException != null ? apiException.getDescription() : "");
            activity.flashMessage.hideButton();
            activity.flashMessage.show();
        });
    }
}
