/*
 * Holds a schedule button together with an optional title and message for a booking confirmation
 * alert.
 */
package com.albelix.v2.appointments.viewmodel

import com.albelix.mfClass.model.MFEventScheduleButtons

data class AppointmentBookingConfirmAlert(
    val button: MFEventScheduleButtons,
    val title: String?,
    val message: String?
)
