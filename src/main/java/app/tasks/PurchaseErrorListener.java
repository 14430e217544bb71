package app.tasks;

/**
 * Told when the server did not take a completed store purchase (add-transaction failure).
 */
public interface PurchaseErrorListener {
    void onTransactionError(DateUtils error);
}
