/*
 * Sets SessionsViewModel's state flow to Dismissed and changes nothing else.
 */
package com.albelix.v2.sessions.viewmodel

import app.session.badge.Dismissed

class EmitEmptyStateContinuation(
    private val viewModel: SessionsViewModel
) {
    suspend fun execute() {
        viewModel.stateFlow.value = Dismissed
    }
}
