/*
 * Immutable value holding one error message string, compared by content.
 */
package com.albelix.v2.appointments.viewmodel

data class AppointmentScheduleApiError(
    val message: String
)
