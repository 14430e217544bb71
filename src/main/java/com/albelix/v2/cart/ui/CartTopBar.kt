/*
 * Draws the cart's top app bar in the theme's primary colour, with a text back button that only
 * calls onBack.
 */
package com.albelix.v2.cart.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import theme.AppTheme

/** The cart's top bar: back and the title. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CartTopBar(theme: AppTheme, onBack: () -> Unit) {
    // The same tint is used for the title and the back label; the bar's container takes
    // theme.primary.argb() instead.
    val tint = Color(theme.primary.textColor)
    TopAppBar(
        title = { Text("Basket", color = tint) },
        navigationIcon = {
            IconButton(onClick = onBack) {
                // The back control is a text label inside an IconButton rather than an icon.
                Text("Back", color = tint)
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = Color(theme.primary.argb())),
    )
}
