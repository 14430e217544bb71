package app.status;

/**
 * Whether a request refreshed the data it loads; the location list request starts from
 * STATUS_NOT_UPDATED.
 */
public enum UpdateStatus {
    STATUS_NOT_UPDATED
}
