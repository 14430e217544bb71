package com.albelix.v2.sessions.model

/**
 * One month block of the shared calendar strip: its display label and its days in order.
 */
interface MFACalendarDataProtocol {
    val id: Int
    val month: String
    val days: List<MFACalendarDayDataProtocol>
}
