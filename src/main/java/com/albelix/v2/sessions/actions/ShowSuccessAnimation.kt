package com.albelix.v2.sessions.actions

/**
 * Emitted after a successful booking or payment so the screen shows its success overlay.
 */
object ShowSuccessAnimation : SessionActionBase()
