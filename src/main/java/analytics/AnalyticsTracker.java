package analytics;

/**
 * The tracker of a licence check (ActionDispatcher.analytics): track() records that the check has
 * ended without a grant to act on (TaskRunnable 3).
 */
public interface AnalyticsTracker {
    void track();
}
