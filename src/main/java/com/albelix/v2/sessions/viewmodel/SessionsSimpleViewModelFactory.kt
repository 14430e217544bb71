/*
 * Builds SessionsViewModel instances for a ViewModelProvider, handing each one the repository and
 * launch options held here.
 */
package com.albelix.v2.sessions.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.albelix.v2.sessions.repository.SessionRepository

class SessionsSimpleViewModelFactory(
    private val repository: SessionRepository,
    private val launchOptions: Map<String, Any?>,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The check passes when the requested class is SessionsViewModel or one of its supertypes.
        if (modelClass.isAssignableFrom(SessionsViewModel::class.java)) {
            return SessionsViewModel(repository, launchOptions) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class ${modelClass.name}")
    }
}
