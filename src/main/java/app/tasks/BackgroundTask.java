/*
 * Reports, as an analytics event, the outcome of looking up the subscription behind a Play Billing
 * purchase. It is built with its inputs held as untyped fields plus a case id, and run later, for
 * example on the UI thread. For case 0, run() casts the fields back to their types. An error sends
 * a not-found event carrying the error message. A found subscription is refreshed through the
 * manager and reported on the caller's tracker. With neither, a plain not-found event is sent. Any
 * other case id does nothing.
 */
package app.tasks;

import android.os.Trace;

import com.android.billingclient.api.Purchase;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.EventBuilder;

import app.models.SubscriptionItem;
import app.adapter.DispatchStrategy;

import java.io.Serializable;
import java.util.List;

import kotlin.collections.CollectionsKt;

import androidx.compose.runtime.snapshots.MutableSnapshot;
import androidx.compose.runtime.snapshots.Snapshot;


public final class BackgroundTask implements Runnable {
    /**
     * Chooses the branch in run(); only 0 has behaviour.
     */
    public final int caseId;
    /**
     * Stored as Object so one task type can carry different payloads; run() casts each field, so a
     * wrong type throws ClassCastException there rather than here.
     */
    public final Object manager;
    public final Serializable error;
    public final Object purchase;
    public final Object subscription;
    public final Object tracker;
    public final Object productId;

    public BackgroundTask(Object manager, Serializable error, Object purchase,
                          Object subscription, Object tracker, Object productId, int caseId) {
        this.caseId = caseId;
        this.manager = manager;
        this.error = error;
        this.purchase = purchase;
        this.subscription = subscription;
        this.tracker = tracker;
        this.productId = productId;
    }

    @Override
    public final void run() {
        switch (caseId) {
            case 0: {
                PurchaseManager manager = (PurchaseManager) this.manager;
                Throwable error = (Throwable) this.error;
                Purchase purchase = (Purchase) this.purchase;
                SubscriptionItem subscription = (SubscriptionItem) this.subscription;
                EventBuilder tracker = (EventBuilder) this.tracker;
                String productId = (String) this.productId;
                // The error is tested first, so it wins even when a subscription was also
                // supplied.
                if (error != null) {
                    error.printStackTrace();

                    EventBuilder builder = new EventBuilder();
                    builder.setEventType(
                        AnalyticsEvent.MF_SUBSCRIPTION_NOT_FOUND_IN_CLIENT.getValue(),
                        "eventType");
                    // A fresh builder is used and null is passed as the third argument, unlike the
                    // success path, which passes productId.
                    PurchaseManager.attachPurchaseInfo(builder, purchase, null);
                    // The only difference from the no-subscription branch below is this error
                    // property.
                    builder.addProperty("error", error.getLocalizedMessage());
                    builder.send();
                    builder.recycle();
                } else if (subscription != null) {
                    // Here the caller's tracker, not a new builder, is filled, so it must be
                    // non-null whenever a subscription arrives; it is sent and recycled below and
                    // must not be reused afterwards.
                    tracker.addProperty("subscriptionId", subscription.getSubscriptionId());

                    DispatchStrategy strategy = new DispatchStrategy(manager, 3);
                    manager.refreshSubscription(subscription, strategy);
                    PurchaseManager.attachPurchaseInfo(tracker, purchase, productId);
                    tracker.send();
                    tracker.recycle();
                } else {
                    // Reached when both error and subscription are null: the same not-found event
                    // as the error branch, without an error property.
                    EventBuilder b = new EventBuilder();
                    b.setEventType(AnalyticsEvent.MF_SUBSCRIPTION_NOT_FOUND_IN_CLIENT.getValue(),
                        "eventType");
                    PurchaseManager.attachPurchaseInfo(b, purchase, null);
                    b.send();
                    b.recycle();
                }
                return;
            }
        }
    }
}
