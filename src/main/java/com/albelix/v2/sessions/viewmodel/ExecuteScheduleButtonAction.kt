/*
 * Runs a schedule button action through the view model's repository for the selected action
 * program id and returns the repository's Result unchanged.
 */
package com.albelix.v2.sessions.viewmodel

import com.albelix.mfClass.model.MFEventScheduleButtons

internal class ExecuteScheduleButtonAction(
    private val viewModel: SessionsViewModel2,
) {
    // Shows the loader while the repository runs the button action.
    suspend operator fun invoke(
        button: MFEventScheduleButtons,
    ): Result<ServerActionResult> {
        viewModel.mutableShowLoader.value = true
        val result = viewModel.repository.executeScheduleButtonAction(
            button = button,
            userSessionId = viewModel.getSelectedActionProgramId(),
        )
        // Cleared once the call returns, whether the Result is a success or a failure.
        viewModel.mutableShowLoader.value = false
        return result
    }
}
