package com.albelix.v2.sessions.viewmodel

import com.albelix.v2.sessions.model.SessionListItemPresentable

/**
 * Helper to emit navigation-to-detail event for a session item (suspending).
 */
@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun SessionsViewModel2.emitSelectedItemId(item: SessionListItemPresentable) {
    // Only the item's id travels with the event, and emit may suspend the caller.
    mutableListEvents.emit(SessionsEvent.NavigateToDetail(item.id))
}
