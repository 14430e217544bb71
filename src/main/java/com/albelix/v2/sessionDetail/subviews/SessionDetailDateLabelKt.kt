package com.albelix.v2.sessionDetail.subviews

import androidx.compose.animation.core.h3_2
import androidx.compose.foundation.j0_2
import androidx.compose.material3.md_2
import androidx.compose.runtime.v_2
import androidx.compose.runtime.x_2
import androidx.compose.ui.d0_2
import androidx.compose.ui.semantics.y_2
import androidx.compose.ui.text.font.h0_2

import com.albelix.odysseyhealthclubs.R

import t1.a1_2
import t1.u1_2

import theme.AppThemeProvider as ThemeProvider

/**
 * The text is dayOfWeek, a space, the day, the suffix at 10 sp, a space, then the month. For
 * example "A", "1", "x", "B" gives "A 1x B".
 */
fun SessionDetailDateLabel(
    formattedDayOfWeek: String,
    formattedDay: String,
    daySuffix: String,
    formattedMonth: String,
    accessibilityDateLabel: String,
    composer: v_2,
    changed: Int,
) {
    val restartComposer = composer.startRestartGroup(1111750665)
    // Record which arguments changed since the last composition.
    var dirty = if ((changed and 6) == 0) {
        (if (restartComposer.changed(formattedDayOfWeek)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or if (restartComposer.changed(formattedDay)) 32 else 16
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or if (restartComposer.changed(daySuffix)) 256 else 128
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or if (restartComposer.changed(formattedMonth)) 2048 else 1024
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or if (restartComposer.changed(accessibilityDateLabel)) 16384 else 8192
    }
    val composerImpl = restartComposer as x_2
    // The second argument is false only when all five slots hold the unchanged pattern 9362
    // (0x2492).
    if (composerImpl.S(dirty and 1, (dirty and 0x2493) != 9362)) {
        val theme = ThemeProvider.getTheme()
        val builder = t1.e.a_2()
        builder.append(formattedDayOfWeek.plus(" "))
        builder.append(formattedDay)
        // An empty suffix adds no styled span, leaving just the day and the month.
        if (daySuffix.length > 0) {
            // Smaller, raised suffix after the day number.
            val suffixSize = f2.e0_2.d(10)
            val baselineShift = c2.b_2(0.5f)
            builder.pushStyle(
                a1_2(0L, suffixSize, null, null, null, null, null, 0L, baselineShift, null, null, 0L, null, null, 65277)
            )
            builder.append(daySuffix)
            builder.b()
        }
        builder.append(" ".plus(formattedMonth))
        val annotatedText = builder.toAnnotatedString()
        val fontFamily = androidx.compose.ui.text.font.a0_2.FontFamily(h0_2.a(R.font.manrope_medium_file))
        val fontSize = f2.e0_2.d(14)
        val textColor = io.realm.i_2.A(theme)
        val textStyle = u1_2(textColor, fontSize, null, fontFamily, 0L, 0, 0, 0L, 16777180)
        val paddedModifier = androidx.compose.foundation.layout.f_2.d(d0_2.Companion, 0.0f, 0f, 0.0f, 0.0f, 13)
        var semanticsBlock = composerImpl.rememberedValue()
        // Rebuilt only when accessibilityDateLabel reports a change (16384).
        if ((dirty and 0xe000) == 16384 || semanticsBlock == v_2.Companion.getEmpty()) {
            semanticsBlock = j0_2(accessibilityDateLabel, 19)
            composerImpl.updateRememberedValue(semanticsBlock)
        }
        md_2.Text_Z58ophY(
            annotatedText,
            y_2.semantics(paddedModifier, false, semanticsBlock as (Any?) -> Unit),
            0L,
            null,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            textStyle,
            composerImpl,
            0,
            0,
            262140
        )
    } else {
        composerImpl.U()
    }
    val scope = composerImpl.endRestartGroup()
    // The restart lambda repeats all five strings and the original changed value.
    scope?.updateScope(
        h3_2(
            formattedDayOfWeek,
            formattedDay,
            daySuffix,
            formattedMonth,
            accessibilityDateLabel,
            changed,
            2
        )
    )
}
