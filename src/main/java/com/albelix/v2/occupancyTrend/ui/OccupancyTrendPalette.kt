/*
 * Groups every color the occupancy trend screen draws with into one immutable value.
 * occupancyTrendPalette builds it from the theme, and the scaffold passes it to both the top bar
 * and the content. The fields are grouped by screen area: app bar, loading overlay, cards, bars,
 * axis text, live status, stat cards, day tabs and chart markers.
 */
package com.albelix.v2.occupancyTrend.ui

import androidx.compose.ui.graphics.Color

/**
 * As a data class, two palettes with equal colors compare equal, and copy can override a single
 * token. dayTabBorderUnselected is the only nullable field, and the factory always fills it with
 * the shared border tint.
 */
data class OccupancyTrendPalette(

    // ── App bar ──────────────────────────────────────────────────────────────
    val screenBackground: Color,
    val appBarBackground: Color,
    val appBarTitle: Color,
    val navIconBackground: Color,
    val navIconTint: Color,

    // ── Loading overlay ──────────────────────────────────────────────────────
    val loadingScrim: Color,
    val progressIndicator: Color,

    // ── Card ─────────────────────────────────────────────────────────────────
    val cardBackground: Color,
    val cardBorder: Color,

    // ── Bars ─────────────────────────────────────────────────────────────────
    val historicalBar: Color,
    val predictedBar: Color,
    val currentBar: Color,

    // ── Axis / legend text ───────────────────────────────────────────────────
    val axisLabel: Color,
    val hourOfDayCaption: Color,
    val legendText: Color,
    val gridLine: Color,
    val divider: Color,
    val tooltipBorder: Color,

    // ── Live status ──────────────────────────────────────────────────────────
    val liveDot: Color,
    val error: Color,

    // ── Stat cards — label, value, sub ───────────────────────────────────────
    val liveLabelMuted: Color,
    val liveNumber: Color,
    val livePeople: Color,
    val liveCaption: Color,
    val statLabel: Color,
    val statValue: Color,
    val statSubtext: Color,

    // ── Day selector tab ─────────────────────────────────────────────────────
    val dayUnselectedBg: Color,
    val dayUnselectedText: Color,
    val daySelectedBg: Color,
    val daySelectedText: Color,
    val todayLabel: Color,
    val dayTabBorderUnselected: Color?,

    // ── Chart marker tokens ──────────────────────────────────────────────────
    val chartMarkerFill: Color,
    val chartMarkerStroke: Color,
    val chartMarkerLabel: Color
)
