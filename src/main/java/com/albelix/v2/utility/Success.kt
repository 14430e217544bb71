/*
 * Carries an operation's result, of any type or null, as a UiState.
 */
package com.albelix.v2.utility

data class Success(val data: Any?) : UiState()
