/*
 * Builds SessionsViewModel2 for a ViewModelProvider from the stored repository and launch options
 * plus a cart count repository.
 */
package com.albelix.v2.sessions.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.albelix.v2.cart.repository.CartCountRepository
import com.albelix.v2.cart.repository.CartCountRepositoryImpl
import com.albelix.v2.sessions.repository.SessionRepository

class SessionsViewModelFactory(
    private val repository: SessionRepository,
    private val launchOptions: Map<String, Any?>,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Matches SessionsViewModel2 or a supertype of it; other classes reach the exception.
        if (modelClass.isAssignableFrom(SessionsViewModel2::class.java)) {
            // Cart count repository handed to the view model
            val cartRepo: CartCountRepository = CartCountRepositoryImpl()
            // A new CartCountRepositoryImpl is made on every create call, not shared.
            return SessionsViewModel2(repository, launchOptions, cartRepo) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class ${modelClass.name}")
    }
}
