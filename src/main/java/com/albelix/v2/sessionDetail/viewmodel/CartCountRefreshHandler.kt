/*
 * Runs after a cart change: reports the session's programId to the cart-count callback, marks the
 * sessions list for reload on back, sets a global cart flag, then reloads detail.
 */
package com.albelix.v2.sessionDetail.viewmodel

import androidx.lifecycle.viewModelScope
import com.albelix.utils.CartReloadState
import kotlinx.coroutines.launch

internal class CartCountRefreshHandler(
    private val model: BCSessionDetailViewModel,
) {
    suspend operator fun invoke() {
        val session = model._ui.value.session
        model.onCartCountShouldRefresh(session.programId)
        model.markSessionsListReloadOnBack()
        CartReloadState.didAddItemToCart = true
        // Launched rather than awaited, so invoke returns before the reload ends; the reload is
        // cancelled if the view model is cleared.
        model.viewModelScope.launch {
            LoadSessionDetailAction(model)()
        }
    }
}
