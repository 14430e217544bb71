/*
 * Gives the primary button as an MFACustomButton filled with the current theme's accent, with its
 * label in the accent's own text colour.
 */
@file:JvmName("MFButtons")

package app.mfa.button

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import theme.AppThemeProvider

/** The app's filled button in the theme's accent colour. */
@Composable
fun MFAPrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource? = null,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
) {
    // The theme is read each time this composable runs, not stored.
    val accent = AppThemeProvider.theme.accent
    // No border is passed, so showBorder keeps its false default.
    MFACustomButton(text, onClick, modifier, enabled, Color(accent.argb()), Color(accent.textColor), interactionSource = interactionSource, contentPadding = contentPadding)
}
