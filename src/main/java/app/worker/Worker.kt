package app.worker

import android.os.Handler
import android.os.Looper
import java.util.Timer

/**
 * A piece of background work. The session's timer bounds how long it may run and the watchdog
 * flags a hung run; both are stopped when the result comes in, and the result is then delivered on
 * handler's thread (CallbackAdapter.onResult posts DispatchTask 14, which stores it here and tells
 * listener).
 */
class Worker(@JvmField val handler: Handler = Handler(Looper.getMainLooper())) {
    @JvmField val session = Session()
    @JvmField val watchdog = Watchdog()
    @JvmField var listener: ResultListener? = null
    @JvmField var result: WorkResult? = null

    class Session {
        @JvmField val timer = Timer()
    }

    /** Set active while a run is watched; stop clears it. */
    class Watchdog {
        @JvmField var active = false

        fun stop() {
            active = false
        }
    }

    /** Keeps the result and hands it to the listener, on the handler's thread. */
    fun deliver(result: WorkResult) {
        this.result = result
        listener?.onResult(result)
    }
}
