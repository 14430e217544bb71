package com.albelix.utils

/**
 * One app-config sync; its request reports to EventTypeListCallbackHandler 14, which clears
 * [isRunning] whether the sync succeeded or failed, so another sync can start.
 */
class ConfigSync {
    @JvmField
    var isRunning: Boolean = false
}
