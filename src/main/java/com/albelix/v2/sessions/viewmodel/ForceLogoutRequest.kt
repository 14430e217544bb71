/*
 * Session event for a forced logout with optional title and message, printed under the name
 * RequestForceLogout.
 */
package com.albelix.v2.sessions.viewmodel

internal data class ForceLogoutRequest(
    val title: String?,
    val message: String?,
) : SessionEvent() {
    override fun toString(): String = "RequestForceLogout(title=$title, message=$message)"
}
