package metrics

/**
 * Tracks whether a request of the licence check (ActionDispatcher) is in flight: set while it runs,
 * cleared by its callback when it ends.
 */
class RequestTracker {

    @JvmField
    var busy: Boolean = false

    /** Starts a new check with nothing in flight. */
    fun reset() {
        busy = false
    }
}
