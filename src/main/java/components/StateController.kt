package components

/** Something whose state can be put back to its start (DispatchRunnable kind 28). */
fun interface StateController {
    fun reset()
}
