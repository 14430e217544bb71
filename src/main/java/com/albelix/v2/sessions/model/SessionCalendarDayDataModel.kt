package com.albelix.v2.sessions.model

/**
 * One day of the sessions calendar; id is day * 100 + month.
 */
data class SessionCalendarDayDataModel(
    override val id: Int,
    val dayDisplay: String,
    val dayOfWeekDisplay: String,
    val hasSession: Boolean,
    override val sessions: List<SessionListItemPresentable>,
) : SessionCalendarDayDataProtocol {
    override val day: String get() = dayDisplay
    override val dayOfWeek: String get() = dayOfWeekDisplay
    override val hasEvents: Boolean get() = hasSession
}
