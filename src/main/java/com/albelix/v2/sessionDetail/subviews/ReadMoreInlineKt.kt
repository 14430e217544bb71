package com.albelix.v2.sessionDetail.subviews

import androidx.compose.foundation.q0_2
import androidx.compose.material3.md_2
import androidx.compose.material3.q3_2
import androidx.compose.runtime.h6_2
import androidx.compose.runtime.j1_2
import androidx.compose.runtime.l2_2
import androidx.compose.runtime.v_2
import androidx.compose.runtime.x_2
import androidx.compose.ui.d0_2
import androidx.compose.ui.text.font.h0_2

import com.albelix.odysseyhealthclubs.R

import t1.a1_2
import t1.l1_2
import t1.u1_2

import theme.ThemeProvider

/**
 * When changedDefaults has bit 4, 0x10 or 0x20 set, maxLines becomes 3, modifier the empty
 * modifier, or topPadding 0.
 */
fun ReadMoreInline_l6Txn0U(
    text: String,
    color: Long,
    maxLines: Int,
    onReadMore: () -> Unit,
    modifier: d0_2?,
    topPadding: Float,
    composer: v_2,
    changed: Int,
    changedDefaults: Int,
) {
    var maxLines = maxLines
    var modifier = modifier
    var topPadding = topPadding
    val restartComposer = composer.startRestartGroup(48533486)
    // Record which arguments changed since the last composition.
    var dirty = if ((changed and 6) == 0) {
        (if (restartComposer.changed(text)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or if ((restartComposer as x_2).g(color)) 32 else 16
    }
    val maxLinesDefault = changedDefaults and 4
    if (maxLinesDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or if ((restartComposer as x_2).f(maxLines)) 256 else 128
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or if (restartComposer.changedInstance(onReadMore)) 2048 else 1024
    }
    val modifierDefault = changedDefaults and 0x10
    if (modifierDefault != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0x6000) == 0) {
        dirty = dirty or if (restartComposer.changed(modifier)) 16384 else 8192
    }
    val topPaddingDefault = changedDefaults and 0x20
    if (topPaddingDefault != 0) {
        dirty = dirty or 0x30000
    } else if ((changed and 0x30000) == 0) {
        dirty = dirty or if ((restartComposer as x_2).e(topPadding)) 131072 else 65536
    }
    val composerImpl = restartComposer as x_2
    // The second argument is false only when every slot under 0x12493 equals the unchanged pattern
    // 74898 (0x12492).
    if (composerImpl.S(dirty and 1, (0x12493 and dirty) != 74898)) {
        if (maxLinesDefault != 0) {
            maxLines = 3
        }
        if (modifierDefault != 0) {
            modifier = d0_2.Companion
        }
        if (topPaddingDefault != 0) {
            topPadding = 0f
        }
        ThemeProvider.getTheme()
        val textDirty = dirty and 0xe

        var rememberedButton = composerImpl.rememberedValue()
        // These three remembers are matched by call order, so keep their order fixed. A text
        // change (textDirty 4) recreates all three, so new text starts untruncated and is measured
        // again.
        if (textDirty == 4 || rememberedButton == v_2.Companion.getEmpty()) {
            rememberedButton = h6_2.a(false)
            composerImpl.updateRememberedValue(rememberedButton)
        }
        val showReadMoreButton = rememberedButton as l2_2

        var rememberedIndex = composerImpl.rememberedValue()
        if (textDirty == 4 || rememberedIndex == v_2.Companion.getEmpty()) {
            rememberedIndex = h6_2.a(null)
            composerImpl.updateRememberedValue(rememberedIndex)
        }
        val truncateAtIndex = rememberedIndex as l2_2

        var rememberedLayout = composerImpl.rememberedValue()
        if (textDirty == 4 || rememberedLayout == v_2.Companion.getEmpty()) {
            rememberedLayout = h6_2.a(null)
            composerImpl.updateRememberedValue(rememberedLayout)
        }
        val pendingLayoutResult = rememberedLayout as l2_2

        val pendingValue = pendingLayoutResult.getValue_3() as l1_2?
        val truncateValue = truncateAtIndex.getValue_3() as Int?
        val effectChanged = composerImpl.changed(pendingLayoutResult) or composerImpl.changed(truncateAtIndex) or
            ((dirty and 0x380) == 256) or (textDirty == 4) or composerImpl.changed(showReadMoreButton)
        var effect = composerImpl.rememberedValue()
        if (effectChanged || effect == v_2.Companion.getEmpty()) {
            val truncateEffect: suspend kotlinx.coroutines.q0_2.() -> Unit = truncate@{
                val pendingResult = pendingLayoutResult.getValue_3() as l1_2? ?: return@truncate
                if ((truncateAtIndex.getValue_3() as Int?) != null) return@truncate
                // No truncation unless pendingResult.a() holds and pendingResult.e() is at least
                // maxLines.
                if (!pendingResult.a() || pendingResult.e() < maxLines) return@truncate

                // Cut a little before the end of the last visible line, snapping to a space when one is found.
                var truncateIndex = pendingResult.f(maxLines - 1) - 12
                if (truncateIndex < 0) truncateIndex = 0
                // indexOf searches forward, so a space moves the cut later. With 100 characters
                // and a space at 91, the cut becomes 91. With no space (-1) the cut stays.
                val spaceIndex = text.indexOf(' ', truncateIndex)
                if (spaceIndex > 0 && spaceIndex > truncateIndex - 20) {
                    truncateIndex = spaceIndex
                }
                // If the cut is 0 or at least the text length, nothing is set. The pending result
                // then stays non-null, so no later layout is recorded until the text changes.
                if (truncateIndex > 0 && truncateIndex < text.length) {
                    truncateAtIndex.setValue(truncateIndex)
                    showReadMoreButton.setValue(true)
                    // Clearing the pending result while the index is set stops the layout callback
                    // from recording further results.
                    pendingLayoutResult.setValue(null)
                }
            }
            effect = truncateEffect
            composerImpl.updateRememberedValue(effect)
        }
        // The effect restarts when a layout result arrives or the truncation index changes.
        j1_2.LaunchedEffect(pendingValue, truncateValue, effect as suspend kotlinx.coroutines.q0_2.() -> Unit, composerImpl, 8)

        val showButtonKey = showReadMoreButton.getValue_3() as Boolean
        val truncateKey = truncateAtIndex.getValue_3() as Int?
        val annotatedChanged = composerImpl.h(showButtonKey) or (textDirty == 4) or composerImpl.changed(truncateKey) or
            ((dirty and 0x70) == 32)
        var annotatedString = composerImpl.rememberedValue()
        if (annotatedChanged || annotatedString == v_2.Companion.getEmpty()) {
            val truncateIndex = truncateAtIndex.getValue_3() as Int?
            if ((showReadMoreButton.getValue_3() as Boolean) && truncateIndex != null) {
                val builder = t1.e.a_2()
                val textStyleIndex = builder.pushStyle(
                    a1_2(color, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 65534)
                )
                try {
                    // The character at the cut is dropped, so a space found at 91 keeps characters
                    // 0 to 90 and then appends its own space.
                    builder.append(text.substring(0, truncateIndex))
                } finally {
                    // The finally pops the style even if append throws, keeping pushes and pops
                    // paired.
                    builder.c(textStyleIndex)
                }
                builder.append(" ")
                val linkFontFamily = androidx.compose.ui.text.font.a0_2.FontFamily(h0_2.a(R.font.manrope_medium_file))
                val linkStyleIndex = builder.pushStyle(
                    a1_2(color, 0L, null, null, null, linkFontFamily, null, 0L, null, null, null, 0L, null, null, 65502)
                )
                try {
                    builder.append("\u2026read more")
                } finally {
                    builder.c(linkStyleIndex)
                }
                annotatedString = builder.toAnnotatedString()
            } else {
                val builder = t1.e.a_2()
                val textStyleIndex = builder.pushStyle(
                    a1_2(color, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 65534)
                )
                try {
                    builder.append(text)
                } finally {
                    builder.c(textStyleIndex)
                }
                annotatedString = builder.toAnnotatedString()
            }
            composerImpl.updateRememberedValue(annotatedString)
        }
        val annotatedText = annotatedString as t1.e

        val fontFamily = androidx.compose.ui.text.font.a0_2.FontFamily(h0_2.a(R.font.manrope_medium_file))
        val fontSize = f2.e0_2.d(12)
        val lineHeight = f2.e0_2.d(16)
        val textStyle = u1_2(color, fontSize, null, fontFamily, 0L, 0, 0, lineHeight, 16646108)
        val overflow: Int
        // Uses the same condition as the truncated string, so overflow 1 only pairs with the
        // "…read more" text.
        if ((showReadMoreButton.getValue_3() as Boolean) && (truncateAtIndex.getValue_3() as Int?) != null) {
            overflow = 1
        } else {
            overflow = 2
        }
        val paddedModifier = androidx.compose.foundation.layout.f_2.d(modifier, 0.0f, topPadding, 0.0f, 0.0f, 13)
        val readMoreEnabled = showReadMoreButton.getValue_3() as Boolean
        var clickHandler = composerImpl.rememberedValue()
        // Rebuilt only when onReadMore's slot reports a change (2048).
        if ((dirty and 0x1c00) == 2048 || clickHandler == v_2.Companion.getEmpty()) {
            clickHandler = q3_2(13, onReadMore)
            composerImpl.updateRememberedValue(clickHandler)
        }
        val clickableModifier = q0_2.c(paddedModifier, readMoreEnabled, null, clickHandler as () -> Unit, 14)
        val layoutChanged = composerImpl.changed(truncateAtIndex) or composerImpl.changed(pendingLayoutResult)
        var onTextLayout = composerImpl.rememberedValue()
        if (layoutChanged || onTextLayout == v_2.Companion.getEmpty()) {
            // Rebuilt when either state object changes so the callback always writes to the
            // current remembered states.
            onTextLayout = DispatchingLambda(0, truncateAtIndex, pendingLayoutResult)
            composerImpl.updateRememberedValue(onTextLayout)
        }
        md_2.Text_Z58ophY(
            annotatedText,
            clickableModifier,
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
            overflow,
            false,
            maxLines,
            0,
            null,
            onTextLayout as (Any?) -> Unit,
            textStyle,
            composerImpl,
            0,
            (dirty shl 6) and 0xe000,
            110588
        )
    } else {
        composerImpl.U()
    }
    val scope = composerImpl.endRestartGroup()
    // The restart lambda receives the original changed and changedDefaults, so defaults resolve
    // the same way on recomposition.
    scope?.updateScope(
        ReadMoreInlineRestart(
            text,
            color,
            maxLines,
            onReadMore,
            modifier,
            topPadding,
            changed,
            changedDefaults
        )
    )
}
