package app.ui

import app.events.CallbackAdapter
import app.worker.WorkResult
import app.worker.Worker

/**
 * A deferred step chosen by kind. Kind 14 (posted by CallbackAdapter.onResult on the worker's
 * handler): owner is the CallbackAdapter whose target is the Worker, and value its WorkResult,
 * which the worker then delivers.
 */
class DispatchTask(@JvmField val kind: Int, @JvmField val owner: Any?, @JvmField val value: Any?) : Runnable {
    override fun run() {
        when (kind) {
            14 -> ((owner as CallbackAdapter).target as Worker).deliver(value as WorkResult)
        }
    }
}
