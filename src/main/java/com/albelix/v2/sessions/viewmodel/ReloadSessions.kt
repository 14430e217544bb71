/*
 * Asks the view model to reload the sessions through its loader-showing load.
 */
package com.albelix.v2.sessions.viewmodel

internal class ReloadSessions(
    private val viewModel: SessionsViewModel2,
) {
    suspend operator fun invoke() {
        viewModel.loadSessionsWithLoader()
    }
}
