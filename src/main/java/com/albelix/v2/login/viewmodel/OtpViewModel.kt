package com.albelix.v2.login.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.albelix.module.Module
import com.albelix.myfitapplib.App
import com.albelix.odysseyhealthclubs.R
import com.albelix.v2.login.repository.LoginRepository
import gk.ProfileJsonCodec
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The code step for [email]: the code is checked with the provider, which answers the member
 * profiles of that e-mail. One profile is signed in at once (saved as the module's member) and
 * [submit]'s onLoggedIn runs; with several, onProfiles gets them to choose from.
 */
class OtpViewModel(private val repository: LoginRepository, private val email: String) : ViewModel() {
    val code = MutableStateFlow("")
    val error = MutableStateFlow<String?>(null)
    val message = MutableStateFlow<String?>(null)
    val isLoading = MutableStateFlow(false)

    fun submit(onProfiles: (List<ProfileJsonCodec>) -> Unit, onLoggedIn: () -> Unit) {
        val otp = code.value.trim()
        if (otp.isEmpty()) {
            error.value = App.instance!!.getString(R.string.mfa_code_empty)
            return
        }
        if (isLoading.value) return
        isLoading.value = true
        error.value = null
        viewModelScope.launch {
            runCatching {
                val profiles = @Suppress("UNCHECKED_CAST") (repository.validateOTP(otp, email) as List<ProfileJsonCodec>)
                when (profiles.size) {
                    0 -> error.value = App.instance!!.getString(R.string.mfa_no_member)
                    1 -> {
                        repository.validateLogin(profiles.single())
                        onLoggedIn()
                    }
                    else -> onProfiles(profiles)
                }
            }.onFailure { error.value = it.message }
            isLoading.value = false
        }
    }

    /** Asks the provider to mail the code again. */
    fun resendCode() {
        viewModelScope.launch {
            runCatching { repository.sendOTPToEmail(email, true) }
                .onSuccess { message.value = App.instance!!.getString(R.string.mfa_code_resent) }
                .onFailure { error.value = it.message }
        }
    }
}

class EmailOtpViewModelFactory(private val module: Module?, private val email: String) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = OtpViewModel(LoginRepository(module), email) as T
}
