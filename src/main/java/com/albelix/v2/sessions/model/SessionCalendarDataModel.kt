package com.albelix.v2.sessions.model

/**
 * One month block of the sessions calendar: its "MMM yyyy" label and its days in order.
 */
data class SessionCalendarDataModel(
    override val id: Int,
    val display: String,
    override val days: List<SessionCalendarDayDataModel>,
) : MFACalendarDataProtocol {
    override val month: String get() = display
}
