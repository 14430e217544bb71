/*
 * Publishes a failure for a missing SessionModule, but only while the view model's state is still
 * null, so an existing state is never replaced.
 */
package com.albelix.v2.sessions.viewmodel

import app.session.badge.Failure

internal class EmitMissingModuleError(
    private val viewModel: SessionsViewModel2,
) {
    suspend operator fun invoke() {
        viewModel.mutableState.compareAndSet(
            null,
            Failure(IllegalArgumentException("Missing SessionModule")),
        )
    }
}
