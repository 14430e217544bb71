/*
 * Applies freshly loaded sessions for one day: it clears the day's error, merges the sessions into
 * the view model's store and updates the day; if that day is selected, they are also shown.
 */
package com.albelix.v2.sessions.viewmodel

import com.albelix.v2.sessions.model.SessionListItemPresentable

class SessionsForDayUpdate(
    private val viewModel: SessionsViewModel2,
    private val dayId: Int,
    private val sessionList: List<SessionListItemPresentable>,
    private val forceRefresh: Boolean
) {
    suspend fun execute() {
        viewModel.mutableDayErrors.value = viewModel.mutableDayErrors.value - dayId
        viewModel.mergeSessions(sessionList)
        viewModel.updateDaySessions(dayId, sessionList)
        if (viewModel.mutableCurrentSelectedId.value == dayId) {
            viewModel.mutableCurrentSessions.value = sessionList
            // A forced refresh leaves the loader as it is.
            if (!forceRefresh) {
                viewModel.mutableShowLoader.value = false
            }
        }
    }
}
