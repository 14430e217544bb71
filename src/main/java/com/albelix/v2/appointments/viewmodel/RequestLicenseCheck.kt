/*
 * Action asking for a check of the given licence, with an optional context id.
 */
package com.albelix.v2.appointments.viewmodel

data class RequestLicenseCheck(
    val licence: String,
    val contextId: String?,
) : AppointmentAction
