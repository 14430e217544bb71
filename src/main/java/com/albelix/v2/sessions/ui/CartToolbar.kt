/*
 * Draws a cart icon, tinted with the theme's primary color, with a count badge pinned near its
 * top-end corner, and runs the caller's onClick when tapped. The iconOnly flag picks one of two
 * layouts. In the first, a 48dp IconButton holds the icon and the badge sits inside the box with a
 * small inward offset. In the other, a box the size of the icon takes the clicks with a small
 * unbounded ripple, and the badge is pushed outward past the icon's corner. BasketIcon draws the
 * icon for that second layout.
 */
package com.albelix.v2.sessions.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import basket.BasketCounter
import theme.AppThemeProvider as ThemeProvider

@Composable
fun CartToolbarBadgeIcon(
    badgeCount: Int,
    onClick: () -> Unit,
    cartPainter: Painter,
    modifier: Modifier = Modifier,
    iconSize: Int = 24,
    iconOnly:Boolean = false
) {
    // Remembered across recompositions so the ripple state survives; only the non-iconOnly
    // branch's clickable uses it.
    val interactionSource = remember { MutableInteractionSource() }
    if (iconOnly) {
        Box(
            modifier = modifier
                .size(48.dp)

        ){
            // Filling the 48dp box makes the touch target 48dp whatever iconSize is, with the icon
            // centered inside it.
            IconButton(
                onClick = onClick,
                modifier = Modifier.fillMaxSize(),
            ) {
                // Same painter, description and tint as BasketIcon, drawn inline here instead of
                // through it.
                Icon(
                    painter = cartPainter,
                    contentDescription = "Basket",
                    modifier = Modifier
                        .size(iconSize.dp)
                        .graphicsLayer(clip = true),
                    tint = Color(ThemeProvider.getTheme().primary.colorValue())
                )
            }

            // The Badge Counter
            BasketCounter(
                badgeCount,
                Modifier
                    .align(Alignment.TopEnd).offset(x = (-4).dp, y = 2.dp),
                18.dp
            )
        }
    }else{
// We wrap the icon and badge in a Box to position the badge over the icon
        Box(
            modifier = modifier
                .size(iconSize.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = ripple(bounded = false, radius = 6.dp),
                    onClick = onClick
                ),
            contentAlignment = Alignment.Center
        ) {
            // The badge aligns to this box's TopEnd and is then offset 8dp right and 9dp up, so
            // with iconSize 24 it hangs past the icon's top-right corner instead of covering it.
            Box(modifier = Modifier
                .size(iconSize.dp), contentAlignment = Alignment.Center){
                BasketIcon(iconSize, cartPainter)

                BasketCounter(
                    badgeCount,
                    Modifier
                        .align(Alignment.TopEnd).offset(x = 8.dp, y = -9.dp),
                    18.dp
                )
            }
        }
    }
}

/**
 * The tint is read from ThemeProvider on each composition, so a theme change shows up on the next
 * recomposition.
 */
@Composable
 fun BasketIcon(iconSize: Int, cartPainter: Painter) {
    Icon(
        painter = cartPainter,
        contentDescription = "Basket",
        modifier = Modifier
            .size(iconSize.dp)
            .graphicsLayer { clip = true },
        tint = Color(ThemeProvider.getTheme().primary.colorValue())
    )
}
