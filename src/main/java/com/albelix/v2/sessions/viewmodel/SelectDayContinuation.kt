/*
 * Re-applies a day's cached sessions, or an empty list if none are cached; if that day is still
 * selected, it shows them and hides the loader.
 */
package com.albelix.v2.sessions.viewmodel

class SelectDayContinuation(
    private val viewModel: SessionsViewModel2,
    private val dayId: Int
) {
    suspend fun execute() {
        viewModel.updateDaySessions(
            dayId,
            viewModel.sessionsByDayId[dayId] ?: emptyList()
        )
        if (viewModel.mutableCurrentSelectedId.value == dayId) {
            viewModel.mutableCurrentSessions.value = viewModel.sessionsByDayId[dayId]
                ?: emptyList()
            viewModel.mutableShowLoader.value = false
        }
    }
}
