/*
 * Rebuilds the calendar for a loaded date range, then publishes an Empty or a Success state and
 * chooses the selected day.
 */
package com.albelix.v2.sessions.viewmodel

import app.session.badge.Empty
import app.session.badge.Success
import java.util.Date

class LoadSessionsContinuation(
    private val viewModel: SessionsViewModel2,
    private val startDate: Date,
    private val endDate: Date,
    private val isRefresh: Boolean
) {
    suspend fun execute() {
        viewModel.buildCalendar(startDate, endDate)
        if (viewModel.calendarData.isEmpty()) {
            viewModel.mutableCurrentSessions.value = emptyList()
            viewModel.mutableState.value = Empty
            // Id 0 stands for no selected day, which a later refresh checks for.
            viewModel.mutableCurrentSelectedId.value = 0
            return
        }

        // Only a first load turns the loader on.
        if (!isRefresh) {
            viewModel.mutableShowLoader.value = true
        }
        viewModel.mutableState.value = Success(viewModel.calendarData.toList())
        // A refresh keeps the current day unless none is selected (id 0); a first load always
        // jumps to the first day.
        if (!isRefresh || viewModel.mutableCurrentSelectedId.value == 0) {
            viewModel.mutableCurrentSelectedId.value = viewModel.getFirstDayId()
        }
    }
}
