package app.deferred

/** Work queued until a value arrives; EventDispatcher runs the queue in order. */
fun interface PendingAction {
    fun execute()
}
