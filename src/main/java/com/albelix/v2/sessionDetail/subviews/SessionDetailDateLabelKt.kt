/*
 * Renders a session date as one styled line: weekday, day number, an optional smaller raised
 * suffix, then month, in a 14sp medium font with a color derived from the current theme.
 * accessibilityDateLabel is attached separately as the content description, so it can differ from
 * the visible styled text.
 */
@file:JvmName("SessionDetailDateLabelKt")

package com.albelix.v2.sessionDetail.subviews

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.albelix.odysseyhealthclubs.R

import theme.AppThemeProvider as ThemeProvider

@Composable
fun SessionDetailDateLabel(
    formattedDayOfWeek: String,
    formattedDay: String,
    daySuffix: String,
    formattedMonth: String,
    accessibilityDateLabel: String,
) {
        val theme = ThemeProvider.getTheme()
        val builder = AnnotatedString.Builder()
        builder.append(formattedDayOfWeek.plus(" "))
        builder.append(formattedDay)
        // An empty suffix skips the style push, so no empty span is added. For example, "Mon",
        // "3", "rd" and "June" give "Mon 3rd June", and without a suffix the result is "Mon 3
        // June".
        if (daySuffix.length > 0) {
            // Smaller, raised suffix after the day number.
            val suffixSize = 10.sp
            // A shift of 0.5f moves the suffix baseline up by half of the font's ascent.
            val baselineShift = BaselineShift(0.5f)
            builder.pushStyle(
                SpanStyle(fontSize = suffixSize, baselineShift = baselineShift)
            )
            builder.append(daySuffix)
            // pop closes the suffix style, so the month that follows goes back to the base text
            // style.
            builder.pop()
        }
        builder.append(" ".plus(formattedMonth))
        val annotatedText = builder.toAnnotatedString()
        val fontFamily = FontFamily(Font(R.font.manrope_medium_file))
        val fontSize = 14.sp
        val textColor = io.realm.i_2.A(theme)
        val textStyle = TextStyle(color = textColor, fontSize = fontSize, fontFamily = fontFamily)
        val paddedModifier = Modifier.padding(top = 0.dp)
        // Rebuilt only when accessibilityDateLabel changes.
        val semanticsBlock: SemanticsPropertyReceiver.() -> Unit = remember(accessibilityDateLabel) {
            { contentDescription = accessibilityDateLabel }
        }
        // Passing false to semantics leaves mergeDescendants off for this node.
        Text(
            annotatedText,
            paddedModifier.semantics(false, semanticsBlock),
            style = textStyle,
        )
}
