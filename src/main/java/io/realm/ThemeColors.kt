package io.realm

import androidx.compose.ui.graphics.Color
import theme.AppTheme

/** Background of the theme's screens and cards. */
fun AppTheme.cardBackgroundColor(): Color = Color(backgroundColor)

fun AppTheme.primaryTextColor(): Color = Color(primaryTextColor)

fun AppTheme.secondaryTextColor(): Color = Color(secondaryTextColor)
