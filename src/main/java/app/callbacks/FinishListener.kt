package app.callbacks

/** Told when a piece of work has finished. */
interface FinishListener {
    fun onFinish()
}
