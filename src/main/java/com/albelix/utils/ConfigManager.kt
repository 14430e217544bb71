package com.albelix.utils

import java.util.concurrent.CopyOnWriteArraySet

/**
 * Tells the parts of the app built from the app config that a newer config has been loaded
 * (EventTypeListCallbackHandler 14 after a config sync succeeds).
 */
object ConfigManager {

    private val listeners = CopyOnWriteArraySet<Runnable>()

    @JvmStatic
    fun addListener(listener: Runnable) {
        listeners.add(listener)
    }

    @JvmStatic
    fun removeListener(listener: Runnable) {
        listeners.remove(listener)
    }

    /** Runs every registered listener. */
    @JvmStatic
    fun refresh() {
        for (listener in listeners) {
            listener.run()
        }
    }
}
