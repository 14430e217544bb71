package core

import app.adapter.CallbackDispatcher
import com.albelix.legend.LegendBaseActivity

/**
 * A Legend screen's follow-up posted to its UI thread by adapter CallbackDispatcher. The one kind
 * built, 4 (the screen's request succeeded, CallbackDispatcher kind 6), loads the screen's
 * content again.
 */
class DeferredTask(@JvmField val callback: CallbackDispatcher, @JvmField val kind: Int) : Runnable {
    override fun run() {
        (callback.target as LegendBaseActivity).refreshContent()
    }
}
