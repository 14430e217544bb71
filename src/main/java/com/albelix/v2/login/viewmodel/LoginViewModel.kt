/*
 * Exposes the login texts as a read-only state. It starts as DefaultLoginUiState and changes once,
 * to LoginUiStateLoaded, when the single fetch started at construction finishes.
 */
package com.albelix.v2.login.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.albelix.module.Module
import com.albelix.v2.login.model.VerificationStrings
import com.albelix.v2.login.repository.LoginRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** Loads the module's login settings once, for the texts of the e-mail and code screens. */
class LoginViewModel(private val repository: LoginRepository) : ViewModel() {
    private val mutableState = MutableStateFlow<LoginUiState>(DefaultLoginUiState)
    val state: StateFlow<LoginUiState> = mutableState

    /**
     * Runs once per view model instance, so a screen recreated under the same owner does not fetch
     * again.
     */
    init {
        viewModelScope.launch {
            // A failed fetch gives null rather than an error state, so screens still leave the
            // default state and must fall back to their own texts.
            val strings = runCatching { repository.fetchLoginSettings() as VerificationStrings? }.getOrNull()
            mutableState.value = LoginUiStateLoaded(strings)
        }
    }
}

class LoginViewModelFactory(private val module: Module?, @Suppress("UNUSED_PARAMETER") context: Context) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = LoginViewModel(LoginRepository(module)) as T
}
