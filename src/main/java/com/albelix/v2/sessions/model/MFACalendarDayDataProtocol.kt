package com.albelix.v2.sessions.model

/**
 * One day cell of the shared calendar strip: id identifies the day, day and dayOfWeek are the
 * display texts, hasEvents marks days with something to book.
 */
interface MFACalendarDayDataProtocol {
    val id: Int
    val day: String
    val dayOfWeek: String
    val hasEvents: Boolean
}
