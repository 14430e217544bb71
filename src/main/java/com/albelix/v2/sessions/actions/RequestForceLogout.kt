package com.albelix.v2.sessions.actions

/**
 * Request to force logout the user.
 * This can include a title and message for the UI to display.
 * @property title The title of the message to display.
 * @property message The message to display.
 */
data class RequestForceLogout(val title: String?, val message: String?) : SessionActionBase()
