/*
 * Hides the loader when a day's work ends, but only if that day is still selected.
 */
package com.albelix.v2.sessions.viewmodel

class ClearLoadingForDayContinuation(
    private val viewModel: SessionsViewModel2,
    private val dayId: Int
) {
    suspend fun execute() {
        if (viewModel.mutableCurrentSelectedId.value == dayId) {
            viewModel.mutableShowLoader.value = false
        }
    }
}
