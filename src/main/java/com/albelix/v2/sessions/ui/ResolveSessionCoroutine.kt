/*
 * Puts a session into the given Compose states by first looking it up in the view model's list
 * and, only when that misses and the module is not a GS2_LIST module, fetching it from the payment
 * status source. A failed lookup or fetch leaves the session null and stores an error message.
 */
package com.albelix.v2.sessions.ui

import androidx.compose.runtime.MutableState
import com.albelix.module.Module
import com.albelix.v2.sessionDetail.repository.PaymentStatusSource
import com.albelix.v2.sessions.model.SessionListItemPresentable
import com.albelix.v2.sessions.viewmodel.SessionsViewModelContract

suspend fun resolveSession(
    viewModel: SessionsViewModelContract,
    sessionId: String,
    module: Module,
    repo: PaymentStatusSource,
    resolveError: MutableState<String?>,
    sessionFetchedByNav: MutableState<Boolean>,
    resolvedSession: MutableState<SessionListItemPresentable?>
) {
    // Both flags are reset first so that an error or fetched-by-nav mark from an earlier call does
    // not carry over.
    resolveError.value = null
    sessionFetchedByNav.value = false

    val fromList = viewModel.getSessionById(sessionId)
    if (fromList != null) {
        resolvedSession.value = fromList
        return
    }

    // List-type modules never fall back to a fetch, so a miss there is reported as not found.
    if (module.type == Module.ModuleType.GS2_LIST) {
        resolvedSession.value = null
        resolveError.value = "Session not found"
        return
    }

    repo.fetchSessionDetail(sessionId).fold(
        onSuccess = {
            resolvedSession.value = it
            sessionFetchedByNav.value = true
        },
        onFailure = {
            resolvedSession.value = null
            resolveError.value = it.message ?: "Failed to load session"
        }
    )
}
