/*
 * Turns SessionsViewModel2's loader on, whatever day is selected.
 */
package com.albelix.v2.sessions.viewmodel

class SetLoadingTrueContinuation(
    private val viewModel: SessionsViewModel2
) {
    suspend fun execute() {
        viewModel.mutableShowLoader.value = true
    }
}
