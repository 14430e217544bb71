package com.albelix.v2.sessions.viewmodel

/**
 * Helper to emit an error state from a catch block.
 */
@Suppress("NOTHING_TO_INLINE")
internal fun SessionsViewModel.emitErrorState(error: Throwable) {
    // Overwrites whatever state was current; earlier content is not kept in it.
    mutableState.value = ViewState.Failure(error)
}
