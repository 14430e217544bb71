/*
 * Adapts an asynchronous (subscription, error) result into a BackgroundTask with case 0. The
 * manager, purchase, tracker and productId captured at construction are bundled with the result,
 * and the task is posted to the UI thread, where the outcome is reported.
 */
package app.tasks;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.android.billingclient.api.Purchase;
import com.albelix.utils.EventBuilder;

import app.models.SubscriptionItem;

import java.util.function.BiConsumer;

public final class PurchaseErrorConsumer implements BiConsumer {
    public final PurchaseManager manager;
    public final Purchase purchase;
    public final EventBuilder tracker;
    public final String productId;

    public PurchaseErrorConsumer(PurchaseManager manager, Purchase purchase, EventBuilder tracker,
                                 String productId) {
        this.manager = manager;
        this.purchase = purchase;
        this.tracker = tracker;
        this.productId = productId;
    }

    @Override
    public final void accept(Object subscriptionArg, Object errorArg) {
        SubscriptionItem subscription = (SubscriptionItem) subscriptionArg;
        Throwable error = (Throwable) errorArg;
        PurchaseManager manager = this.manager;
        // Either argument may be null; BackgroundTask decides which event to send.
        ThreadUtils.runOnUiThread(
            new BackgroundTask(manager, error, purchase, subscription, tracker, productId, 0));
    }
}
