/*
 * Session event carrying a link url and whether it came from a license check.
 */
package com.albelix.v2.sessions.viewmodel

internal data class OpenAppLink(
    val url: String,
    val fromLicenseCheck: Boolean,
) : SessionEvent()
