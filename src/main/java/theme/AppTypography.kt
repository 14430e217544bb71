package theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** One text style of the theme. */
class TextToken(
    val fontFamily: FontFamily,
    val fontWeight: FontWeight,
    val fontSize: TextUnit,
) {
    fun toStyle(): TextStyle = TextStyle(fontFamily = fontFamily, fontWeight = fontWeight, fontSize = fontSize)
}

/** The theme's text colour for emphasised text and its text styles. */
class AppTypography(
    val strong: Color,
    val body4: TextToken = TextToken(AppFonts.manropeMedium, FontWeight.Normal, 14.sp),
)
