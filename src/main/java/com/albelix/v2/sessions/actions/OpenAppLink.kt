package com.albelix.v2.sessions.actions

/**
 * Subclass of [SessionActionBase] asking to open an app link.
 *
 * @property url The URL of the app link to open.
 * @property fromLicenseCheck A boolean indicating if the link is related to a license check.
 */

data class OpenAppLink(val url: String, val fromLicenseCheck: Boolean) : SessionActionBase()
