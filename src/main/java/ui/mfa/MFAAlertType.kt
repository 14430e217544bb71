package ui.mfa

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppThemeProvider

/** A button's fill and text colours. */
data class ButtonStyle(val containerColor: Color, val contentColor: Color)

/** The kinds of alert; each shows its [glyph] on a circle in its status colour. */
enum class MFAAlertType(val glyph: String) {
    Success("✓"), Info("i"), Warning("!"), Error("✕");

    /** The card in the theme's colours; the primary button's fill is left to the theme's accent. */
    fun style(): MFAAlertStyle {
        val theme = AppThemeProvider.theme
        val status = when (this) {
            Success -> theme.status.success
            Info -> theme.status.info
            Warning -> theme.status.warning
            Error -> theme.status.alert
        }
        return MFAAlertStyle(
            scrimColor = Color.Black.copy(alpha = 0.5f),
            cardBackgroundColor = Color(theme.backgroundColor),
            cardCornerRadius = 16.dp,
            cardElevation = 8.dp,
            titleColor = Color(theme.primaryTextColor),
            descriptionColor = Color(theme.secondaryTextColor),
            primaryButtonBackgroundColor = null,
            primaryButtonTextColor = Color.White,
            secondaryButtonBackgroundColor = Color.Transparent,
            secondaryButtonTextColor = Color(theme.accent.argb()),
            iconBackgroundColor = Color(status.base),
        )
    }

    fun primaryButtonStyle(): ButtonStyle {
        val style = style()
        return ButtonStyle(style.primaryButtonBackgroundColor ?: Color(AppThemeProvider.theme.accent.argb()), style.primaryButtonTextColor)
    }

    fun secondaryButtonStyle(): ButtonStyle = style().let { ButtonStyle(it.secondaryButtonBackgroundColor, it.secondaryButtonTextColor) }
}

/** The type's glyph, white, for the alert's icon circle. */
@Composable
fun AlertTypeIcon(type: MFAAlertType) {
    Text(type.glyph, color = Color.White, fontSize = 28.sp, fontWeight = FontWeight.Bold)
}
