package app.clicks;

import com.albelix.legend.LegendPaymentActivity;

/** Holds the payment screen for a task that refreshes it once a call returns (UiTaskRunnable kind 6). */
public final class PaymentHolder {
    public final LegendPaymentActivity activity;

    public PaymentHolder(LegendPaymentActivity activity) {
        this.activity = activity;
    }
}
