/*
 * Session event requesting a check of the given licence, with an optional context id.
 */
package com.albelix.v2.sessions.viewmodel

internal data class RequestLicenseCheck(
    val licence: String,
    val contextId: String?,
) : SessionEvent()
