/*
 * Records a failed load for one day: its cached sessions are dropped, and an error message is
 * stored under its id alongside earlier errors.
 */
package com.albelix.v2.sessions.viewmodel

import com.albelix.myfitapplib.App
import com.albelix.odysseyhealthclubs.R

class DayLoadFailed(
    private val viewModel: SessionsViewModel2,
    private val dayId: Int,
    private val error: Throwable,
    private val forceRefresh: Boolean
) {
    suspend fun execute() {
        viewModel.sessionsByDayId.remove(dayId)
        // A null or blank exception message falls back to the generic localized error text.
        val message = error.message?.takeIf { it.isNotBlank() }
            ?: App.instance.getString(R.string.mf_common_error_description)
        viewModel.mutableDayErrors.value = viewModel.mutableDayErrors.value + (dayId to message)
        if (viewModel.mutableCurrentSelectedId.value == dayId) {
            viewModel.mutableCurrentSessions.value = emptyList()
            // On a forced refresh the loader is left as it is; otherwise it is hidden.
            if (!forceRefresh) {
                viewModel.mutableShowLoader.value = false
            }
        }
    }
}
