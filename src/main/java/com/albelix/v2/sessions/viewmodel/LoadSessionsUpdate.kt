/*
 * Applies a fetched session list to SessionsViewModel. It stores the list and bumps a version
 * counter. An empty list clears the calendar, visible sessions and selection. Otherwise the
 * calendar is rebuilt, Success is published, the selected day is settled and that day's sessions
 * are refreshed.
 */
package com.albelix.v2.sessions.viewmodel

import app.session.badge.Empty
import app.session.badge.Success
import com.albelix.v2.sessions.model.SessionListItemPresentable
import java.util.Date

class LoadSessionsUpdate(
    private val viewModel: SessionsViewModel,
    private val sessionList: List<SessionListItemPresentable>,
    private val startDate: Date,
    private val endDate: Date,
    private val isRefresh: Boolean
) {
    suspend fun execute() {
        viewModel.setAllSessions(sessionList)
        // The version is bumped before the empty check, so an empty result still changes it.
        viewModel.sessionsListVersionState.value += 1

        if (sessionList.isEmpty()) {
            viewModel.calendarData.clear()
            viewModel.currentSessionsState.value = emptyList()
            viewModel.stateFlow.value = Empty
            viewModel.currentSelectedIdState.value = 0
            return
        }

        viewModel.buildCalendarData(startDate, endDate)
        viewModel.stateFlow.value = Success(viewModel.calendarData.toList())
        // A refresh keeps the current selection unless no day is selected; the next line then
        // reloads that day's sessions.
        if (!isRefresh || viewModel.currentSelectedIdState.value == 0) {
            viewModel.currentSelectedIdState.value = viewModel.getFirstDayId()
        }
        // Runs on both refresh and first load, using whichever id the step above left selected.
        viewModel.updateCurrentSessionsForDay(viewModel.currentSelectedIdState.value)
    }
}
