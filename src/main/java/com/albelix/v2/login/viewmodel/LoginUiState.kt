package com.albelix.v2.login.viewmodel

import com.albelix.v2.login.model.VerificationStrings

/** The login screens' texts: not loaded yet, or those of the module's login settings (null when they failed). */
sealed interface LoginUiState

object DefaultLoginUiState : LoginUiState

data class LoginUiStateLoaded(val strings: VerificationStrings?) : LoginUiState
