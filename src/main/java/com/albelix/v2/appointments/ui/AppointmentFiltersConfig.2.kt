package com.albelix.v2.appointments.ui

import app.appointment.AppointmentTypeItem

/**
 * Parsed [Module.filters].
 */
data class AppointmentFiltersConfig(
    val numberOfDays: Int,
    val serviceFilter: AppointmentTypeItem? = null,
)
