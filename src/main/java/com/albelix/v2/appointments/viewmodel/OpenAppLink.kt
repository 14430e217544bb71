/*
 * Action carrying a url to open and whether it came from a license check.
 */
package com.albelix.v2.appointments.viewmodel

data class OpenAppLink(
    val url: String,
    val fromLicenseCheck: Boolean,
) : AppointmentAction
