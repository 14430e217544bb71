/*
 * Pairs a month label with a horizontal offset measured in Dp.
 */
package com.albelix.v2.sessions.ui.subviews.calendarView

import androidx.compose.ui.unit.Dp

data class VisibleMonth(
    val month: String,
    val offsetX: Dp
)
