/*
 * Event carrying a licence string and optional context ID for a license check.
 */
package com.albelix.v2.sessionDetail.viewmodel

data class RequestLicenseCheck(
    val licence: String,
    val contextId: String?
): SessionDetailEvent()
