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

import f2.FontContext;
import f2.LayoutDirection;
import t1.TextLayout;
import t1.TextMeasureCache;
import t1.TextStyle;
import t1.TextStyleDefaults;

/**
 * Two unrelated jobs share this class. Case 0 handles a purchase's subscription lookup result, and
 * the default branch measures text. Fields are plain Objects and each branch casts them to its own
 * types.
 */
public final class BackgroundTask implements Runnable {
    public final int caseId;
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
                // An error takes precedence over a found subscription. Both the error branch and
                // the not-found branch send MF_SUBSCRIPTION_NOT_FOUND_IN_CLIENT on a new builder,
                // and only the error branch adds the message.
                if (error != null) {
                    error.printStackTrace();

                    EventBuilder builder = new EventBuilder();
                    builder.setEventType(
                        AnalyticsEvent.MF_SUBSCRIPTION_NOT_FOUND_IN_CLIENT.getValue(),
                        "eventType");
                    PurchaseManager.attachPurchaseInfo(builder, purchase, null);
                    builder.addProperty("error", error.getLocalizedMessage());
                    builder.send();
                    builder.recycle();
                } else if (subscription != null) {
                    // The caller's tracker is filled and sent only when the subscription was
                    // found. It is recycled afterwards.
                    tracker.addProperty("subscriptionId", subscription.getSubscriptionId());

                    DispatchStrategy strategy = new DispatchStrategy(manager, 3);
                    manager.refreshSubscription(subscription, strategy);
                    PurchaseManager.attachPurchaseInfo(tracker, purchase, productId);
                    tracker.send();
                    tracker.recycle();
                } else {
                    EventBuilder b = new EventBuilder();
                    b.setEventType(AnalyticsEvent.MF_SUBSCRIPTION_NOT_FOUND_IN_CLIENT.getValue(),
                        "eventType");
                    PurchaseManager.attachPurchaseInfo(b, purchase, null);
                    b.send();
                    b.recycle();
                }
                return;
            }
            default: {
                TextStyle textStyle = (TextStyle) this.manager;
                LayoutDirection layoutDirection = (LayoutDirection) this.error;
                List list = (List) this.purchase;
                TextMeasureCache textMeasureCache = (TextMeasureCache) this.subscription;
                FontContext fontContext = (FontContext) this.tracker;
                androidx.compose.ui.text.font.y_2 fontFamilyResolver =
                    (androidx.compose.ui.text.font.y_2) this.productId;
                // Every path ends this trace section exactly once: each inner catch ends it before
                // rethrowing, and the normal path ends it after apply.
                Trace.beginSection("BackgroundTextMeasurement");
                try {
                    MutableSnapshot createNonObservableSnapshot;
                    try {
                        // A mutable snapshot with no read or write observers keeps the state
                        // touched by measurement from being tracked.
                        createNonObservableSnapshot =
                            Snapshot.Companion.takeMutableSnapshot(null, null);
                    } catch (Throwable th) {
                        Trace.endSection();
                        throw th;
                    }
                    try {
                        Snapshot previousSnapshot = createNonObservableSnapshot.makeCurrent();
                        try {
                            TextStyle resolvedStyle = TextStyleDefaults.resolveDefaults(
                                textStyle, layoutDirection);
                            if (list == null) {
                                // A null list is measured as empty.
                                list = CollectionsKt.emptyList();
                            }
                            new TextLayout(
                                textMeasureCache, resolvedStyle, list,
                                fontContext, fontFamilyResolver).measure();
                        } finally {
                            // The previous snapshot is restored whether measurement succeeds or
                            // throws.
                            createNonObservableSnapshot.restoreCurrent(previousSnapshot);
                        }
                    } catch (Throwable th2) {
                        Throwable tmpE2 = th2;
                        try {
                            // On failure the snapshot is disposed without apply, so its changes
                            // are dropped.
                            createNonObservableSnapshot.dispose();
                            throw tmpE2;
                        } catch (Throwable th4) {
                            Throwable tmpE3 = th4;
                            Trace.endSection();
                            throw tmpE3;
                        }
                    }
                    try {
                        // Changes are applied only after a successful measurement. check() throws
                        // if applying fails, and in that case dispose is skipped.
                        createNonObservableSnapshot.apply().check();
                        createNonObservableSnapshot.dispose();
                    } catch (Throwable th3) {
                        Trace.endSection();
                        throw th3;
                    }
                    Trace.endSection();
                } catch (Throwable tmpE4) {
                    // Rethrows the original throwable unchanged, checked or not, without wrapping
                    // it.
                    throw sneakyThrow(tmpE4);
                }
                return;
            }
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
