/*
 * Builds one of two session detail view models from the module type, giving each the shared
 * session and module plus the repository it needs. After building, it checks that the requested
 * class matches what was built.
 */
package com.albelix.v2.sessionDetail.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.albelix.module.Module
import com.albelix.v2.sessionDetail.repository.SessionDetailBcRepository
import com.albelix.v2.sessionDetail.repository.SessionDetailsRepository
import com.albelix.v2.sessions.model.SessionListItemPresentable

/**
 * Creates the correct [SessionDetailsBaseViewModel] for the module type.
 *
 * - GS2_LIST modules → [SessionDetailsViewModel]
 * - all other modules → [BCSessionDetailViewModel]
 */
internal class SessionDetailViewModelFactory(
    private val sessionDetailsRepository: SessionDetailsRepository,
    private val bcRepository: SessionDetailBcRepository,
    private val session: SessionListItemPresentable,
    private val module: Module,
    private val onCartCountShouldRefresh: (String?) -> Unit,
    val cartRefreshEnabled: Boolean,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Every type other than GS2_LIST falls to the BC model, which takes the cart callback and
        // uses cartRefreshEnabled as skipInitialDetailFetch.
        val vm: SessionDetailsBaseViewModel = when (module.type) {
            Module.ModuleType.GS2_LIST -> SessionDetailsViewModel(
                repository = sessionDetailsRepository,
                session    = session,
                module     = module,
            )
            else -> BCSessionDetailViewModel(
                repository          = bcRepository,
                session             = session,
                module              = module,
                onCartCountShouldRefresh = onCartCountShouldRefresh,
                skipInitialDetailFetch = cartRefreshEnabled,
            )
        }
        // Requesting BCSessionDetailViewModel for a GS2_LIST module fails here with
        // IllegalArgumentException; requesting the base class passes for both.
        require(modelClass.isAssignableFrom(vm::class.java)) {
            "Unknown ViewModel class ${modelClass.name}; expected ${vm::class.java.name}"
        }
        return vm as T
    }
}
