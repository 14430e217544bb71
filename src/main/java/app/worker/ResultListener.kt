package app.worker

/** Hears a Worker's result (CallbackAdapter stops the worker's timers and posts the result). */
interface ResultListener {
    fun onResult(result: WorkResult)
}
