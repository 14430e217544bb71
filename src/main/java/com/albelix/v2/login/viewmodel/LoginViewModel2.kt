package com.albelix.v2.login.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.albelix.module.Module
import com.albelix.v2.login.repository.LoginRepository
import com.albelix.v2.utility.Failure
import com.albelix.v2.utility.Success
import com.albelix.v2.utility.UiState
import gk.ProfileJsonCodec
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The profile choice after the code step found several members for one e-mail: the chosen profile
 * is signed in (saved as the module's member); [loginUiState] turns Success then, or Failure.
 */
class LoginViewModel2(private val module: Module?) : ViewModel() {
    private val mutableProfiles = MutableStateFlow<List<ProfileJsonCodec>>(emptyList())
    val profiles: StateFlow<List<ProfileJsonCodec>> = mutableProfiles
    private val mutableLoginState = MutableStateFlow<UiState>(UiState.Dismissed)
    val loginUiState: StateFlow<UiState> = mutableLoginState
    /** [loginUiState] under the name the appointment graph reads. */
    val loginApiState: StateFlow<UiState> = mutableLoginState

    fun setProfiles(profiles: List<ProfileJsonCodec>) {
        mutableProfiles.value = profiles
    }

    fun selectProfile(profile: ProfileJsonCodec) = selectProfile(module, profile)

    /** Signs [profile] in with [module]'s provider. */
    fun selectProfile(module: Module?, profile: ProfileJsonCodec) {
        viewModelScope.launch {
            mutableLoginState.value = runCatching { LoginRepository(module).validateLogin(profile) }
                .fold({ Success(profile) }, { Failure(it) })
        }
    }

    /** The sign-in was handled (the flow closed); a later one starts afresh. */
    fun consumeLoginResult() {
        mutableLoginState.value = UiState.Dismissed
    }

    /** [consumeLoginResult] under the name the appointment graph calls. */
    fun onLoginSuccess() = consumeLoginResult()
}

class LoginViewModelFactory2(private val module: Module?) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = LoginViewModel2(module) as T
}
