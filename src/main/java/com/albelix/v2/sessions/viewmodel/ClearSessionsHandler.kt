/*
 * Delegates a clear request to the view model, which resets its sessions.
 */
package com.albelix.v2.sessions.viewmodel

internal class ClearSessionsHandler(
    private val viewModel: SessionsViewModel2,
) {
    suspend operator fun invoke() {
        viewModel.resetSessions()
    }
}
