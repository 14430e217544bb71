/*
 * Sets SessionsViewModel2's state to a Failure wrapping an IllegalStateException about an invalid
 * date range.
 */
package com.albelix.v2.sessions.viewmodel

import app.session.badge.Failure

class InvalidDateRangeEmitter(
    private val viewModel: SessionsViewModel2
) {
    suspend fun execute() {
        viewModel.mutableState.value = Failure(IllegalStateException("Invalid date range"))
    }
}
