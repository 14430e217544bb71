/*
 * Renders a Card whose only content is AppointmentCardText(0, title, titleColor), filled with
 * containerColor and outlined by a 1-wide border tinted from brand.tintAndShade; b builds the
 * shape, border and colours, then passes them with the content lambda to Card.
 */
package com.albelix.v2.appointments.ui.subviews

import androidx.compose.foundation.i0_2
import androidx.compose.material3.h2_2
import androidx.compose.material3.o2_2
import androidx.compose.runtime.a0_2
import androidx.compose.runtime.v_2
import androidx.compose.ui.d0_2
import androidx.compose.ui.graphics.g1_2

import z0.o_2

import theme.AppTheme

class AnimatedAppointmentCard(
    val brand: AppTheme,
    val containerColor: Long,
    val title: String,
    val titleColor: Long
) : an.f_2 {

    override fun b(scope: Any?, composer: Any?, changed: Any?): Any? {
        val composerArg = composer as v_2
        a0_2.a
        val topCorner = 0f
        val bottomCorner = 12f
        // Top corners stay square (0) and only the bottom two are rounded by 12.
        val shape = f0.i_2.RoundedCornerShape_a9UjIt4(topCorner, topCorner, bottomCorner, bottomCorner)
        val border = i0_2.BorderStroke_cXLIe8U(1f, g1_2.a(brand.tintAndShade.a()))
        // Only containerColor is supplied; the mask 14 (binary 1110) leaves the three 0L colour
        // slots to the library defaults.
        val colors = h2_2.INSTANCE.cardColors_ro_MJ88(containerColor, 0L, 0L, 0L, composerArg, 0, 14)
        o2_2.Card(
            androidx.compose.foundation.layout.e.a(d0_2.Companion, 0.0f, -10f, 1),
            shape,
            colors,
            null,
            border,
            o_2.rememberComposableLambda(
                1627531843,
                true,
                AppointmentCardText(0, title, titleColor),
                composerArg,
                54
            ),
            composerArg,
            196614,
            8
        )
        return Unit
    }
}
