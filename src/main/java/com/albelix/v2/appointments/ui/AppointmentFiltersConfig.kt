package com.albelix.v2.appointments.ui

import app.appointment.AppointmentTypeItem

/**
 * Defaults cover a single day with no service preselected.
 */
data class AppointmentFiltersConfig(
    val numberOfDays: Int = 1,
    val preselectedService: AppointmentTypeItem? = null
)
