/*
 * Builds CartViewModel for a ViewModelProvider and passes its constructor arguments through
 * unchanged. The provider keeps the instance across configuration changes, so it keeps the same
 * repository, module and host callbacks.
 */
package com.albelix.v2.cart.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.albelix.module.Module
import com.albelix.v2.cart.repository.CartActionRepository

class CartViewModelFactory(
    private val repository: CartActionRepository,
    private val module: Module,
    private val sessionProgramId: String?,                // nullable
    private val onRefreshCartCount: (Int) -> Unit,
    private val onSessionsDataChanged: () -> Unit,
    private val onCartHostResume: () -> Unit,
) : ViewModelProvider.Factory {

    /**
     * The unchecked cast runs only after isAssignableFrom has confirmed the requested class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(CartViewModel::class.java)) {
            return CartViewModel(
                repository            = repository,
                module                = module,
                sessionProgramId      = sessionProgramId,
                onRefreshCartCount    = onRefreshCartCount,
                onSessionsDataChanged = onSessionsDataChanged,
                onCartHostResume      = onCartHostResume
            ) as T
        }
        // Any other requested class fails at once instead of returning a wrong type.
        throw IllegalArgumentException("Unknown ViewModel class ${modelClass.name}")
    }
}
