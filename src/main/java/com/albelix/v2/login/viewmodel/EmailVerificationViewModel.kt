/*
 * Holds the address field, the error text and a busy flag as state flows for the screen to bind. A
 * submit validates at once, then starts one coroutine that asks the repository for a code and
 * reports through the caller's callback. The factory builds the view model with a repository for
 * the given module.
 */
package com.albelix.v2.login.viewmodel

import android.util.Patterns
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.albelix.module.Module
import com.albelix.myfitapplib.App
import com.albelix.odysseyhealthclubs.R
import com.albelix.v2.login.repository.LoginRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The e-mail step: an empty or malformed address is refused here; a valid one is sent a code by
 * the module's provider, and then [submit]'s callback opens the code step with it.
 */
class EmailVerificationViewModel(private val repository: LoginRepository) : ViewModel() {
    val email = MutableStateFlow("")
    val error = MutableStateFlow<String?>(null)
    val isLoading = MutableStateFlow(false)

    fun submit(onCodeSent: (String) -> Unit) {
        val address = email.value.trim()
        // The error is set or cleared on every submit, even one made while a send is still
        // running.
        error.value = when {
            address.isEmpty() -> App.instance!!.getString(R.string.mfa_email_empty)
            !Patterns.EMAIL_ADDRESS.matcher(address).matches() -> App.instance!!.getString(R.string.mfa_email_invalid)
            else -> null
        }
        // A second tap while loading stops here, so only one send runs at a time.
        if (error.value != null || isLoading.value) return
        isLoading.value = true
        viewModelScope.launch {
            // The code step's resend calls this with true. Any exception becomes the error text,
            // and the callback runs only on success.
            runCatching { repository.sendOTPToEmail(address, false) }
                .onSuccess { onCodeSent(address) }
                .onFailure { error.value = it.message }
            // Cleared after either outcome, so the button works again after a failure.
            isLoading.value = false
        }
    }
}

class EmailVerificationViewModelFactory(private val module: Module?) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = EmailVerificationViewModel(LoginRepository(module)) as T
}
