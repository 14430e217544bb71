/*
 * Wraps the Throwable behind a failed operation as a UiState.
 */
package com.albelix.v2.utility

data class Failure(val error: Throwable) : UiState()
