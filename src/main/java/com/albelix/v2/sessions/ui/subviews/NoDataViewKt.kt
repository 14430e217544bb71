/*
 * Shows an empty-state panel: a full-size box filled with a background color centres a column that
 * can hold a circular icon badge, a title and a subtitle. Each of these is drawn only when its
 * argument is non-null. Colors are taken from the theme during composition. The title also serves
 * as the badge's spoken label, so screen readers announce it on the badge as well as on the
 * heading text.
 */
package com.albelix.v2.sessions.ui.subviews

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import io.realm.i_2

import theme.AppTheme
import theme.AppThemeProvider as ThemeManager

/**
 * The default for bgColor reads the current theme by itself rather than using the theme parameter,
 * so passing only a theme leaves the background on whatever getTheme() returns. If every optional
 * argument is null, the box still fills its space with bgColor and shows an empty column.
 */
@Composable
internal fun NoDataView(
    title: String? = null,
    subtitle: String? = null,
    iconRes: Int? = null,
    bgColor: Color = Color(ThemeManager.getTheme().tintAndShade.backgroundColor()),
    theme: AppTheme = ThemeManager.getTheme(),
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(bgColor),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.padding(horizontal = 16.dp),
        ) {
            // drawCircle with no radius uses half the smaller side, so the circle fills the 64 dp
            // box. The 32 dp image centred inside leaves a 16 dp ring on each side. The image has
            // no description of its own, so only the title, when present, labels the badge.
            iconRes?.let { icon ->
                Box(
                    modifier = Modifier
                        .size(64.dp)
                        .clip(CircleShape)
                        .drawBehind {
                            drawCircle(color = i_2.d(theme))
                        }
                        .semantics { title?.let { contentDescription = it } },
                    contentAlignment = Alignment.Center,
                ) {
                    Image(
                        painter = painterResource(icon),
                        contentDescription = null,
                        modifier = Modifier.size(32.dp),
                    )
                }
            }
            title?.let {
                Text(
                    text = it,
                    style = MaterialTheme.typography.bodyLarge,
                    color = i_2.C(theme),
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .widthIn(max = 258.dp)
                        .semantics {
                            contentDescription = it
                            // heading() lets screen-reader users jump straight to this text. The
                            // 258 dp width cap makes long titles wrap into several centred lines
                            // rather than stretching across a wide screen.
                            heading()
                        },
                )
            }
            subtitle?.let {
                Text(
                    text = it,
                    style = MaterialTheme.typography.bodyMedium,
                    color = i_2.C(theme),
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .widthIn(max = 258.dp)
                        .semantics { contentDescription = it },
                )
            }
        }
    }
}
