/*
 * Holds the two Manrope font families the Compose text styles use, each wrapping one font resource
 * at one weight.
 */
package theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.albelix.odysseyhealthclubs.R

object AppFonts {
    val manropeMedium: FontFamily = FontFamily(Font(R.font.manrope_medium, FontWeight.Medium))
    val manropeSemiBold: FontFamily = FontFamily(Font(R.font.manrope_semibold, FontWeight.SemiBold))
}
