package com.albelix.v2.appointments.ui

import app.appointment.AppointmentTypeItem

/**
 * Parsed [Module.filters].
 * Defaults cover a single day with no service preselected.
 */
data class AppointmentFiltersConfig(
    val numberOfDays: Int = 1,
    val serviceFilter: AppointmentTypeItem? = null,
) {
    /** The service the module opens on, under the name the nav graph reads. */
    val preselectedService: AppointmentTypeItem?
        get() = serviceFilter
}
