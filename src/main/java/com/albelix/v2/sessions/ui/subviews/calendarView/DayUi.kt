/*
 * Holds one calendar day chip's data; scrollToSelectedDay finds the selected chip by matching its
 * id.
 */
package com.albelix.v2.sessions.ui.subviews.calendarView

data class DayUi(
    val id: Int,
    val day: String,
    val dayOfWeek: String,
    val hasEvents: Boolean,
    val month: String,
)
