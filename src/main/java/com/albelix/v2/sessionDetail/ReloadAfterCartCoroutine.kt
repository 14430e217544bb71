/*
 * Refreshes the session detail after a cart change, but only when the reload state reads true.
 */
package com.albelix.v2.sessionDetail

import androidx.compose.runtime.State
import androidx.lifecycle.SavedStateHandle
import com.albelix.v2.sessionDetail.viewmodel.SessionDetailUiContract
import kotlinx.coroutines.CoroutineScope

class ReloadAfterCartCoroutine(
    private val viewModel: SessionDetailUiContract,
    private val detailSavedStateHandle: SavedStateHandle,
    private val reloadAfterCart: State<*>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The state must hold a Boolean; any other value makes this cast throw.
        if (reloadAfterCart.value as Boolean) {
            viewModel.refreshAfterCartChanged()
            // Clearing the saved flag stops the same refresh from repeating on a later run.
            detailSavedStateHandle.set("sessions_should_reload", false)
        }
    }
}
