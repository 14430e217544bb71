/*
 * Draws one tappable session card: a bordered, rounded surface showing the product's display name
 * in bold, the session's status text from the resolver, a dashed divider and the product's
 * location name. The theme is read again on every composition. Tapping the card navigates to the
 * item's route through the given controller.
 */
package com.albelix.v2.sessions.ui.subviews

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.albelix.v2.sessions.model.SessionListItemPresentable
import com.albelix.v2.sessions.viewmodel.SessionsViewModelContract

import io.realm.i_2

import status.StatusStyleResolver

import theme.ThemeManager

@Composable
internal fun SessionListCard(
    item: SessionListItemPresentable,
    module: com.albelix.module.Module,
    navController: NavController,
    statusStyleResolver: StatusStyleResolver,
    viewModel: SessionsViewModelContract,
) {
    val theme = ThemeManager.getTheme()
    val textColor = i_2.A(theme)
    val defaultStroke = Color(theme.tintAndShade.borderColor())
    val defaultBg = i_2.d(theme)
    val defaultShape = RoundedCornerShape(10.dp)

    val onClick: () -> Unit = { navController.navigate(item.route) }

    // Modifier order matters here. Padding comes first, so the 16 dp and 6 dp margins sit outside
    // the 1 dp border. Clickable comes after the border, so taps in the margin between cards do
    // nothing.
    Surface(
        shape = defaultShape,
        color = defaultBg,
        shadowElevation = 0.dp,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 6.dp)
            .border(width = 1.dp, color = defaultStroke, shape = defaultShape)
            .clickable { onClick() },
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            modifier = Modifier.padding(12.dp),
        ) {
            // A null product gives an empty string here and for the location below, so the card
            // keeps its layout with blank text lines.
            Text(
                text = item.product?.getDisplayName() ?: "",
                style = MaterialTheme.typography.titleMedium.copy(
                    fontWeight = FontWeight.Bold,
                ),
                color = textColor,
            )
            Text(
                text = statusStyleResolver.text(item.session),
                style = MaterialTheme.typography.bodyMedium,
                color = i_2.C(theme),
            )
            DashedLine(color = defaultStroke, phase = 4f, dash = 4f)
            Text(
                text = item.product?.getLocationName() ?: "",
                style = MaterialTheme.typography.bodyMedium,
                color = i_2.C(theme),
            )
        }
    }
}

@Composable
private fun DashedLine(color: Color, phase: Float, dash: Float) {
    // The first interval is the drawn length and the second is the gap, both in pixels. The
    // pattern starts with a dash because the phase offset is 0. Round caps add half of the 1.5 px
    // stroke to each end of every dash, so with 4 and 4 each dash shows about 5.5 px and each gap
    // about 2.5 px.
    val pathEffect = PathEffect.dashPathEffect(
        intervals = floatArrayOf(phase, dash),
        phase = 0f,
    )
    Canvas(
        modifier = Modifier.fillMaxWidth().height(2.dp),
    ) {
        // The line runs through the vertical middle of the 2 dp canvas, so the whole stroke stays
        // inside the canvas bounds.
        drawLine(
            color = color,
            start = Offset(0f, size.height / 2),
            end = Offset(size.width, size.height / 2),
            strokeWidth = 1.5f,
            cap = StrokeCap.Round,
            pathEffect = pathEffect,
        )
    }
}
