/*
 * Event carrying a URL to open and whether a license check raised it.
 */
package com.albelix.v2.sessionDetail.viewmodel

data class OpenAppLink(
    val url: String,
    val fromLicenseCheck: Boolean
): SessionDetailEvent()
