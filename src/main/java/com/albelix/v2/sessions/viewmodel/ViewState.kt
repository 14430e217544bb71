package com.albelix.v2.sessions.viewmodel

/**
 * State of the sessions screen holding a value of type T.
 */
sealed class ViewState<out T> {
    /** Loading failed with the given error. */
    data class Failure(val error: Throwable) : ViewState<Nothing>()
}
