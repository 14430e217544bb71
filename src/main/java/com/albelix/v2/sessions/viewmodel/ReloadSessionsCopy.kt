/*
 * Behaves like ReloadSessions: asks the view model to reload sessions through its loader-showing
 * load.
 */
package com.albelix.v2.sessions.viewmodel

internal class ReloadSessionsCopy(
    private val viewModel: SessionsViewModel2,
) {
    suspend operator fun invoke() {
        viewModel.loadSessionsWithLoader()
    }
}
