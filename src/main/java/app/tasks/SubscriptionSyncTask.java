package app.tasks;

import app.core.ApiRequest;
import app.models.SubscriptionItem;
import app.myfit.MyFitRequest;

/**
 * Runs after a created subscription was stored: the same work as SubscriptionRunnable (caseId 0
 * reposts to the purchase screen's UI thread, which sends the success events and starts the
 * store purchase), for the MyFit request that created it.
 */
public final class SubscriptionSyncTask implements Runnable {
    private final SubscriptionRunnable runnable;

    public SubscriptionSyncTask(LegendFailureTask host, SubscriptionItem subscription, MyFitRequest request,
                                PlanHolder plan, int caseId) {
        this.runnable = new SubscriptionRunnable(host, subscription, (ApiRequest) request, plan, caseId);
    }

    @Override
    public void run() {
        runnable.run();
    }
}
