@file:JvmName("ReadMoreInlineKt")

package com.albelix.v2.sessionDetail.subviews

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.albelix.odysseyhealthclubs.R

/**
 * Text cut after maxLines with an inline "…read more" that calls onReadMore; short text shows
 * whole. maxLines is 3, modifier the empty modifier and topPadding 0 unless given.
 */
@Composable
fun ReadMoreInline(
    text: String,
    color: Color,
    maxLines: Int = 3,
    onReadMore: () -> Unit,
    modifier: Modifier = Modifier,
    topPadding: Dp = 0.dp,
) {
    // A text change recreates all three, so new text starts untruncated and is measured again.
    var showReadMoreButton by remember(text) { mutableStateOf(false) }
    var truncateAtIndex by remember(text) { mutableStateOf<Int?>(null) }
    var pendingLayoutResult by remember(text) { mutableStateOf<TextLayoutResult?>(null) }

    // The effect restarts when a layout result arrives or the truncation index changes.
    LaunchedEffect(pendingLayoutResult, truncateAtIndex) {
        val pendingResult = pendingLayoutResult ?: return@LaunchedEffect
        if (truncateAtIndex != null) return@LaunchedEffect
        if (!pendingResult.hasVisualOverflow || pendingResult.lineCount < maxLines) return@LaunchedEffect

        // Cut a little before the end of the last visible line, snapping to a space when one is found.
        var truncateIndex = (pendingResult.getLineEnd(maxLines - 1) - 12).coerceAtLeast(0)
        // lastIndexOf searches backward, so a space moves the cut earlier. With a cut at 88
        // and a space at 80, the cut becomes 80. With no space (-1) the cut stays.
        val spaceIndex = text.lastIndexOf(' ', truncateIndex)
        if (spaceIndex > 0 && spaceIndex > truncateIndex - 20) {
            truncateIndex = spaceIndex
        }
        // If the cut is 0 or at least the text length, nothing is set. The pending result
        // then stays non-null, so no later layout is recorded until the text changes.
        if (truncateIndex > 0 && truncateIndex < text.length) {
            truncateAtIndex = truncateIndex
            showReadMoreButton = true
            // Clearing the pending result while the index is set stops the layout callback
            // from recording further results.
            pendingLayoutResult = null
        }
    }

    val fontFamily = FontFamily(Font(R.font.manrope_medium_file))
    val cut = truncateAtIndex.takeIf { showReadMoreButton }
    val annotatedText = buildAnnotatedString {
        pushStyle(SpanStyle(color = color))
        // The character at the cut is dropped, so a space found at 91 keeps characters
        // 0 to 90 and then appends its own space.
        append(if (cut != null) text.substring(0, cut) else text)
        pop()
        if (cut != null) {
            append(" ")
            pushStyle(SpanStyle(color = color, fontFamily = fontFamily))
            append("\u2026read more")
            pop()
        }
    }
    Text(
        annotatedText,
        modifier = modifier.padding(top = topPadding).clickable(enabled = showReadMoreButton, onClick = onReadMore),
        // Uses the same condition as the truncated string, so Clip only pairs with the
        // "…read more" text.
        overflow = if (cut != null) TextOverflow.Clip else TextOverflow.Ellipsis,
        maxLines = maxLines,
        onTextLayout = { layoutResult ->
            // Only the first layout is kept: once a result is pending or a truncation index is
            // set, later layouts are ignored until the read-more effect clears the pending result.
            if (truncateAtIndex == null && pendingLayoutResult == null) pendingLayoutResult = layoutResult
        },
        style = TextStyle(color = color, fontSize = 12.sp, fontFamily = fontFamily, lineHeight = 16.sp),
    )
}
