package app.actions;

import app.tasks.SubscriptionController;

/**
 * A step run once earlier work has finished, picked by kind. Kind 3 (TaskRunnable 2, after the
 * local store marked the transaction updated): the subscription controller is told.
 */
public final class DeferredAction implements Runnable {
    public final Object target;
    public final int kind;

    public DeferredAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((SubscriptionController) target).onTransactionUpdated();
    }
}
