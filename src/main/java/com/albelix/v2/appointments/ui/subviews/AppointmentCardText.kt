/*
 * Emits one Text for text in one of two styles chosen by kind. Kind 0 uses 14sp Manrope medium in
 * textColor, padded by 24 on every side and stretched to full width; any other kind uses 16sp
 * Manrope semibold with no modifier. Both arms gate their body on the same changed-flags test and
 * otherwise call U.
 */
package com.albelix.v2.appointments.ui.subviews

import androidx.compose.material3.md_2
import androidx.compose.runtime.a0_2
import androidx.compose.runtime.x_2
import androidx.compose.ui.d0_2
import androidx.compose.ui.text.font.c1_2

import com.albelix.odysseyhealthclubs.R

import t1.u1_2

/**
 * Text content used as a composable lambda: kind 0 renders card text,
 * any other kind renders button text.
 */
class AppointmentCardText(
    val kind: Int,
    val text: String,
    val textColor: Long
) : an.f_2 {

    override fun b(scope: Any?, composer: Any?, changed: Any?): Any? {
        val flags = changed as Int
        // Any non-zero kind takes this arm; AnimatedAppointmentCard passes 0, so it uses the
        // padded arm below.
        if (kind != 0) {
            val composerImpl = composer as x_2
            if (composerImpl.S(flags and 1, (flags and 0x11) != 16)) {
                a0_2.a
                val fontSize = f2.e0_2.d(16)
                val fontFamily = androidx.compose.ui.text.font.a0_2.FontFamily(androidx.compose.ui.text.font.h0_2.a(R.font.manrope_semibold_file))
                val semiBold = c1_2.Companion.semiBold
                // Colour, size, semibold weight and family all go to u1_2, and Text receives 0L in
                // its own colour and size slots.
                val style = u1_2(textColor, fontSize, semiBold, fontFamily, 0L, 0, 0, 0L, 16777176)
                md_2.Text_Nvy7gAk(text, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                    0, null, style, composerImpl, 0, 0, 131070)
            } else {
                composerImpl.U()
            }
            return Unit
        } else {
            val composerImpl = composer as x_2
            if (composerImpl.S(flags and 1, (flags and 0x11) != 16)) {
                a0_2.a
                val fontSize = f2.e0_2.d(14)
                val fontFamily = androidx.compose.ui.text.font.a0_2.FontFamily(androidx.compose.ui.text.font.h0_2.a(R.font.manrope_medium_file))
                // Padding of 24 is applied before fillMaxWidth(1.0f).
                val textModifier = androidx.compose.foundation.layout.g_2.fillMaxWidth(
                    androidx.compose.foundation.layout.f_2.padding_3ABfNKs(d0_2.Companion, 24f), 1.0f)
                md_2.Text_Nvy7gAk(text, textModifier, textColor, null, fontSize, null, null, fontFamily, 0L, null, null, 0L, 0, false, 0, 0,
                    null, null, composerImpl, 24624, 0, 261992)
            } else {
                composerImpl.U()
            }
            return Unit
        }
    }
}
