/*
 * Draws one Material 3 button whose look is chosen by the variant, while the click handler,
 * modifier, enabled state, shape, padding and text style are shared by both branches. The
 * container colour defaults to the theme accent, and that default is read on each call that leaves
 * the colour out.
 */
package app.mfa.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import theme.AppThemeProvider

/** A button showing [text] in [textStyle]: filled with [containerColor], or outlined in it. */
@Composable
@JvmName("BaseButton_mPpS6o4")
fun BaseButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier,
    variant: ButtonVariant,
    enabled: Boolean = true,
    containerColor: Color = Color(AppThemeProvider.theme.accent.argb()),
    shape: Shape = ButtonDefaults.shape,
    textStyle: TextStyle,
    elevation: Dp = 0.dp,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
) {
    // Only the filled branch uses elevation; an outlined button ignores it.
    when (variant) {
        // Filled: containerColor fills the background through buttonColors, and elevation sets
        // only the resting shadow.
        ButtonVariant.Filled -> Button(
            onClick = onClick,
            modifier = modifier,
            enabled = enabled,
            shape = shape,
            colors = ButtonDefaults.buttonColors(containerColor = containerColor),
            elevation = ButtonDefaults.buttonElevation(defaultElevation = elevation),
            contentPadding = contentPadding,
        ) { Text(text, style = textStyle) }
        // Outlined: containerColor becomes a 1dp border instead of a fill, so a transparent colour
        // leaves no visible outline.
        ButtonVariant.Outlined -> OutlinedButton(
            onClick = onClick,
            modifier = modifier,
            enabled = enabled,
            shape = shape,
            border = BorderStroke(1.dp, containerColor),
            contentPadding = contentPadding,
        ) { Text(text, style = textStyle) }
    }
}
