/*
 * Sets SessionsViewModel2's state to a Failure wrapping an IllegalArgumentException about invalid
 * request parameters.
 */
package com.albelix.v2.sessions.viewmodel

import app.session.badge.Failure

class InvalidRequestEmitter(
    private val viewModel: SessionsViewModel2
) {
    suspend fun execute() {
        viewModel.mutableState.value = Failure(IllegalArgumentException("Invalid request parameters"))
    }
}
