/*
 * Holds the colors and dimensions of one alert appearance as an immutable value.
 */
package ui.mfa

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * A null iconBackgroundColor makes AlertIcon draw the icon without its circular background.
 */
data class MFAAlertStyle(
    val scrimColor: Color,
    val cardBackgroundColor: Color,
    val cardCornerRadius: Dp,
    val cardElevation: Dp,
    val titleColor: Color,
    val descriptionColor: Color,
    val primaryButtonBackgroundColor: Color?,
    val primaryButtonTextColor: Color,
    val secondaryButtonBackgroundColor: Color,
    val secondaryButtonTextColor: Color,
    val iconBackgroundColor: Color?,
)
