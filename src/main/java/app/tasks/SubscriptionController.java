package app.tasks;

/**
 * The purchase flow's owner as the club server's add-transaction answer sees it (TaskRunnable 2):
 * told once the recorded transaction is also marked updated in the local subscription store.
 */
public interface SubscriptionController {
    void onTransactionUpdated();
}
