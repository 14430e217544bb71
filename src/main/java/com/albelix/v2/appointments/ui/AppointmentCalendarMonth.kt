/*
 * Holds one calendar month, with an id, a month label and its list of days, exposed through
 * MFACalendarDataProtocol.
 */
package com.albelix.v2.appointments.ui

import com.albelix.v2.sessions.model.MFACalendarDataProtocol
import com.albelix.v2.sessions.model.MFACalendarDayDataProtocol

data class AppointmentCalendarMonth(
    override val id: Int,
    override val month: String,
    override val days: List<MFACalendarDayDataProtocol>,
) : MFACalendarDataProtocol
