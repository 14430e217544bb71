package com.albelix.v2.sessions.viewmodel

import com.albelix.v2.sessions.model.SessionListItemPresentable

/**
 * Small suspend helper to emit navigation-to-detail event.
 */
@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun SessionsViewModel.emitSelectedItem(item: SessionListItemPresentable) {
    // Same event as the SessionsViewModel2 variant; only the id is carried.
    mutableListEvents.emit(SessionsEvent.NavigateToDetail(item.id))
}
