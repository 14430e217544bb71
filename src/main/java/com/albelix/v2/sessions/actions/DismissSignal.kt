package com.albelix.v2.sessions.actions

/**
 * Emitted when a schedule button chain ends in a dismiss; the detail screen treats it as a cart
 * update.
 */
object DismissSignal : SessionActionBase()
