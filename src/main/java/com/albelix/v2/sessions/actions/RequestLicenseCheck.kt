package com.albelix.v2.sessions.actions

/**
 * Request a licence check for the user.
 *
 * @property licence The licence string to check.
 * @property contextId Optional context ID.
 */
data class RequestLicenseCheck(val licence: String, val contextId: String?) : SessionActionBase()
