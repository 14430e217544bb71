/*
 * Passes a session action straight to the view model's button action handling and adds no logic of
 * its own.
 */
package com.albelix.v2.sessions.viewmodel

import com.albelix.v2.sessions.actions.SessionAction

internal class NavigateToDetailHandler(
    private val viewModel: SessionsViewModel2,
) {
    suspend operator fun invoke(event: SessionAction) {
        viewModel.handleButtonAction(event)
    }
}
