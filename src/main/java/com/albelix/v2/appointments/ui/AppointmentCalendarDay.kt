/*
 * Holds one calendar day (id, day text, weekday text, whether it has events) as
 * MFACalendarDayDataProtocol.
 */
package com.albelix.v2.appointments.ui

import com.albelix.v2.sessions.model.MFACalendarDayDataProtocol

data class AppointmentCalendarDay(
    override val id: Int,
    override val day: String,
    override val dayOfWeek: String,
    override val hasEvents: Boolean
) : MFACalendarDayDataProtocol
