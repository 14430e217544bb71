package metrics

import callbacks.SuccessCallback

/**
 * Tracks whether a request of the licence check (ActionDispatcher) is in flight: set while it runs,
 * cleared by its callback when it ends.
 */
class RequestTracker : SuccessCallback {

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
}
