package com.albelix.v2.sessions.model

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/**
 * Colours of a status label (badge): background, text and optional border, and an optional text
 * style. Made by the badge mappers from server colours or theme colours.
 */
data class MFAStatusLabelStyle(
    val backgroundColor: Color,
    val textColor: Color,
    val borderColor: Color?,
    val textStyle: TextStyle?,
)
