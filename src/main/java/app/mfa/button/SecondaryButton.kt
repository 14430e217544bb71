/*
 * Gives the secondary button as an MFACustomButton with a transparent background, using the theme
 * accent for both the label and the border.
 */
package app.mfa.button

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import theme.AppThemeProvider

/** The app's outlined button: accent-coloured text and border on a clear background. */
@Composable
fun MFASecondaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource? = null,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
) {
    // One accent Color serves as both content and border colour, so the two always match.
    val accent = Color(AppThemeProvider.theme.accent.argb())
    // Passing true for showBorder turns on the 1dp accent border.
    MFACustomButton(text, onClick, modifier, enabled, Color.Transparent, accent, accent, true, interactionSource, contentPadding)
}
