/*
 * Draws the session detail screen's top bar: a transparent navigation bar whose back control calls
 * onBack, with a blank title and a row of optional actions on the right. The favorite and share
 * icons are collected into one list that an icon strip draws. The cart badge, when shown, sits
 * after that strip in the same row. hasSpacing goes to both the bar and the strip, and it also
 * sets the strip's elevation.
 */
package com.albelix.v2.sessionDetail.subviews

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.albelix.odysseyhealthclubs.R
import com.albelix.v2.sessions.ui.CartToolbarBadgeIcon

import navigation.MFANavigationBar
import navigation.MFANavigationBarIconStrip
import navigation.NavigationBarIconAction

/**
 * Every show flag defaults to false, so a caller that passes only the callbacks gets a bar with
 * just the back control and no actions.
 */
@Composable
internal fun SessionDetailTopBar(
    hasSpacing: Boolean,
    onBack: () -> Unit,
    onCart: () -> Unit,
    onFavorite: () -> Unit,
    onShare: () -> Unit,
    showCart: Boolean = false,
    cartCount: Int = 0,
    showShare: Boolean = false,
    showFavorite: Boolean = false,
) {
    // The bar fills the width, sits 10dp below the top and is shifted 6dp to the left. The title
    // slot holds a blank, zero-width text, so no heading appears.
    MFANavigationBar(
        onNavigationClick = onBack,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 10.dp)
            .offset(x = (-6).dp),
        hasSpacing = hasSpacing,
        topBarBackground = Color.Transparent,
        title = {
            Text(
                text = "",
                modifier = Modifier.width(0.dp),
            )
        },
        actions = {
            Row(
                horizontalArrangement = Arrangement.spacedBy((-4).dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The order of the list is the order on screen: favorite before share. With both
                // flags false the list is empty, but the strip is still composed.
                val actions = buildList {
                    if (showFavorite) {
                        add(
                            NavigationBarIconAction(
                                drawableRes = R.drawable.ic_tab_favorite,
                                onClick = onFavorite,
                                contentDescription = stringResource(R.string.favorites),
                            )
                        )
                    }
                    if (showShare) {
                        add(
                            NavigationBarIconAction(
                                drawableRes = R.drawable.ic_v2_share,
                                onClick = onShare,
                                contentDescription = stringResource(R.string.share),
                            )
                        )
                    }
                }

                // The elevation follows hasSpacing: 4dp when true, 0dp when false.
                MFANavigationBarIconStrip(
                    actions = actions,
                    hasSpacing = hasSpacing,
                    elevation = if (hasSpacing) 4.dp else 0.dp,
                )

                // The cart badge is drawn outside the strip, so it always comes after any strip
                // icons. cartCount is passed through as the badge number.
                if (showCart) {
                    CartToolbarBadgeIcon(
                        badgeCount = cartCount,
                        onClick = onCart,
                        cartPainter = painterResource(R.drawable.ic_v2_cart),
                        iconSize = 24,
                        iconOnly = true,
                    )
                }
            }
        },
    )
}
