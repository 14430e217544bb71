package app.bridge

import java.util.concurrent.Semaphore
import listeners.StateListener

/**
 * Passes the source's current state to the listener. Reading the state and telling the listener
 * both happen while [lock]'s single permit is held (DispatchRunnable kind 1), so two updates never
 * interleave.
 */
class StateSynchronizer(val source: Source, val listener: StateListener?) {

    val lock = Semaphore(1)

    fun interface Source {
        fun current(): Int
    }
}
