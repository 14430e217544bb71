package com.albelix.v2.sessions.viewmodel

/**
 * Asynchronous helper that loads the sessions of the given day id.
 */
@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun SessionsViewModel2.refreshById(id: Int) {
    // The second argument is always false here, whatever the caller passes.
    this.loadDaySessions(id, false)
}
