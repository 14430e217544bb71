package app.clicks;

import com.albelix.legend.LegendPaymentActivity;

import app.network.ApiException;
import app.network.BaseRequest;
import app.network.RequestContext;
import app.tasks.TaskRunnable;

/**
 * Receives the answer to paying a single Legend booking. The booked LegendScheduleItem goes to
 * the payment screen on its UI thread (TaskRunnable kind 13); an error is shown there in a dialog.
 */
public final class PaymentCallback implements RequestContext {
    public final LegendPaymentActivity activity;

    public PaymentCallback(LegendPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseRequest request, Object result) {
        activity.runOnUiThread(new TaskRunnable(13, this, result));
    }

    @Override
    public void onError(BaseRequest request, ApiException error) {
        activity.runOnUiThread(() -> {
            activity.hideProgress();
            activity.showErrorDialog(error.getError(), error.getDescription(), null);
        });
    }
}
