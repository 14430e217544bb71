package metrics

import analytics.AnalyticsTracker
import callbacks.SuccessCallback

/**
 * Tracks whether a request of the licence check (ActionDispatcher) is in flight: set while it runs,
 * cleared by its callback when it ends.
 */
class RequestTracker : SuccessCallback, AnalyticsTracker {

    @JvmField
    var busy: Boolean = false

    /** Starts a new check with nothing in flight. */
    fun reset() {
        busy = false
    }

    /** The check ended in a grant: nothing is in flight any more. */
    override fun onSuccess() {
        busy = false
    }

    /** The check ended without a grant to act on: nothing is in flight any more. */
    override fun track() {
        busy = false
    }
}
