/*
 * Sets the view model's shared state to Dismissed, whatever state it held before.
 */
package com.albelix.v2.sessions.viewmodel

import app.session.badge.Dismissed

internal class EmitUnitUpdate(
    private val viewModel: SessionsViewModel2,
) {
    suspend operator fun invoke() {
        viewModel.mutableState.value = Dismissed
    }
}
