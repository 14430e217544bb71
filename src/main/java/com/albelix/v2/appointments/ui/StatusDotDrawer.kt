/*
 * Draws a full-width horizontal line across the vertical centre of the draw area, with round caps
 * and an optional path effect. The instance is itself a (DrawScope) -> Unit, so it can be handed
 * wherever a draw lambda is expected. renderingStyle only chooses the stroke width.
 */
package com.albelix.v2.appointments.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

/**
 * Draws a horizontal line through the vertical centre of the canvas.
 * Styles 1 and 2 use a 1.dp stroke, all other styles a 2.dp stroke.
 */
class StatusDotDrawer(
    val dotColor: Color,
    val shape: PathEffect?,
    val renderingStyle: Int
) : Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            // Every branch draws from (0, height/2) to (width, height/2). For example, a 100 by 10
            // px area gives a line from (0, 5) to (100, 5).
            when (renderingStyle) {
                // The 2.dp width is converted with the scope's density, so at density 2 it is 4
                // px. Round caps reach half that width past each end.
                0 -> drawLine(
                    color = dotColor,
                    start = Offset(0f, size.height / 2f),
                    end = Offset(size.width, size.height / 2f),
                    strokeWidth = 2.dp.toPx(),
                    cap = StrokeCap.Round,
                    pathEffect = shape
                )

                // Styles 1 and 2 draw the same 1.dp line.
                1 -> drawLine(
                    color = dotColor,
                    start = Offset(0f, size.height / 2f),
                    end = Offset(size.width, size.height / 2f),
                    strokeWidth = 1.dp.toPx(),
                    cap = StrokeCap.Round,
                    pathEffect = shape
                )

                // Same output as style 1. In every branch, a null shape draws a solid line.
                2 -> drawLine(
                    color = dotColor,
                    start = Offset(0f, size.height / 2f),
                    end = Offset(size.width, size.height / 2f),
                    strokeWidth = 1.dp.toPx(),
                    cap = StrokeCap.Round,
                    pathEffect = shape
                )

                else -> drawLine(
                    color = dotColor,
                    start = Offset(0f, size.height / 2f),
                    end = Offset(size.width, size.height / 2f),
                    strokeWidth = 2.dp.toPx(),
                    cap = StrokeCap.Round,
                    pathEffect = shape
                )
            }
        }
    }
}
