/*
 * Turns an AppTheme, plus the color set currently held in GSPreferences, into an
 * OccupancyTrendPalette. A few source colors are each reused across many tokens. The primary color
 * drives the historical bars, the progress indicator and the selected day tab. The border tint
 * feeds the card border, grid lines, divider, tooltip and unselected tab border.
 */
package com.albelix.v2.occupancyTrend.ui

import androidx.compose.ui.graphics.Color
import apptheme.AppTheme
import com.albelix.gsClass.modal.GSPreferences
import io.realm.i_2

/**
 * Reads GSPreferences at every call, so the result follows whatever color set is current at that
 * moment rather than one fixed at startup.
 */
fun occupancyTrendPalette(theme: AppTheme): OccupancyTrendPalette {
    val screenBg = Color(theme.tintAndShade.Tint2)

    // Bars
    val historicalBarColor = Color(GSPreferences.getCurrentColorSet().PrimaryColor)
    val daySelectedTextColor = Color(GSPreferences.getCurrentColorSet().SECONDARY_TEXT)
    // copy replaces alpha rather than multiplying it, so predicted bars keep the primary hue at
    // 0.45 alpha even when the primary is already translucent.
    val predictedBarColor = historicalBarColor.copy(alpha = 0.45f)
    val borderColor = Color(theme.tintAndShade.borderTint)

    // Live status
    val liveDotColor = Color(theme.secondary.alert)
    val errorColor = Color(theme.status.alert.main)

    // The loading scrim is a fixed 55% black and ignores the theme entirely.
    val loadingScrimColor = Color.Black.copy(alpha = 0.55f)
    // The same warning accent also colors todayLabel, so the current bar and the today tab always
    // match.
    val currentBarColor = Color(theme.status.warning.accent)

    // Axis / legend
    val axisLabelColor = Color(theme.tintAndShade.mutedTint)
    val hourCaptionColor = Color(theme.tintAndShade.mutedTint)

    // chartMarkerFill reuses the screen background, so a marker's inside takes on whatever
    // background it sits on.
    return OccupancyTrendPalette(

        screenBackground = screenBg,
        appBarBackground = screenBg,
        appBarTitle = i_2.C(theme),
        navIconBackground = Color.Transparent,
        navIconTint = i_2.C(theme),

        loadingScrim = loadingScrimColor,
        progressIndicator = historicalBarColor,

        cardBackground = i_2.d(theme),
        cardBorder = borderColor,

        historicalBar = historicalBarColor,
        predictedBar = predictedBarColor,
        currentBar = currentBarColor,

        axisLabel = axisLabelColor,
        hourOfDayCaption = hourCaptionColor,
        legendText = i_2.A(theme),
        gridLine = borderColor,
        divider = borderColor,
        tooltipBorder = borderColor,

        liveDot = liveDotColor,
        error = errorColor,

        // GYM LIVE tokens.
        liveLabelMuted = i_2.A(theme),
        liveNumber = i_2.C(theme),
        livePeople = i_2.A(theme),
        liveCaption = i_2.A(theme),

        statLabel = i_2.A(theme),
        statValue = i_2.C(theme),
        statSubtext = i_2.A(theme),

        dayUnselectedBg = i_2.d(theme),
        dayUnselectedText = i_2.A(theme),
        daySelectedBg = historicalBarColor,
        daySelectedText = daySelectedTextColor,
        todayLabel = Color(theme.status.warning.accent),
        dayTabBorderUnselected = borderColor,

        chartMarkerFill = screenBg,
        chartMarkerStroke = Color(theme.tintAndShade.mutedTint),
        chartMarkerLabel = i_2.C(theme),
    )
}
