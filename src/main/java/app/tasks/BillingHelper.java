package app.tasks;

import android.os.Looper;

/**
 * Keeps the state of the Play Billing connection for the purchase screen. A purchase or restore
 * asked for before the connection is up is remembered in pendingRequest (1 purchase, 2 restore);
 * once billing answers that setup finished, DelegatingHandler.onBillingSetupFinished marks it
 * connected and resumes that step.
 */
public class BillingHelper {
    public static final int PENDING_NONE = 0;
    public static final int PENDING_PURCHASE = 1;
    public static final int PENDING_RESTORE = 2;

    public boolean isConnected;
    public int pendingRequest = PENDING_NONE;
    public final Runnable purchase;
    public final Runnable restore;

    public BillingHelper(Runnable purchase, Runnable restore) {
        this.purchase = purchase;
        this.restore = restore;
    }

    /** Billing callbacks touch the screen, so they must come on the main thread. */
    public static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called on the main thread");
        }
    }

    public void resumePurchase() {
        pendingRequest = PENDING_NONE;
        purchase.run();
    }

    public void resumeRestore() {
        pendingRequest = PENDING_NONE;
        restore.run();
    }
}
