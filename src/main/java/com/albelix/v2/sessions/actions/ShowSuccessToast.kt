package com.albelix.v2.sessions.actions

/**
 * Emitted only on the success path when the button asks for a toast and the message is non-blank.
 */
data class ShowSuccessToast(val message: String) : SessionActionBase()
