package app.tasks

/** A refresh posted to run later (DispatchRunnable kind 3). */
fun interface RefreshAction {
    fun perform()
}
