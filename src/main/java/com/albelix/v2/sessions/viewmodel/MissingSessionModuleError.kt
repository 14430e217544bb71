/*
 * Sets SessionsViewModel's state flow to a Failure wrapping an IllegalArgumentException about a
 * missing SessionModule.
 */
package com.albelix.v2.sessions.viewmodel

import app.session.badge.Failure

class MissingSessionModuleError(
    private val viewModel: SessionsViewModel
) {
    suspend fun execute() {
        viewModel.stateFlow.value = Failure(IllegalArgumentException("Missing SessionModule"))
    }
}
