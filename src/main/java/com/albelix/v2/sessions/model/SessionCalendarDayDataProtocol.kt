package com.albelix.v2.sessions.model

/**
 * A calendar day cell of the sessions timetable, carrying the sessions that fall on that day.
 */
interface SessionCalendarDayDataProtocol : MFACalendarDayDataProtocol {
    val sessions: List<SessionListItemPresentable>
}
