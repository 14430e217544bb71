/*
 * Wraps a single Material 3 Button so callers set the background and content colours directly,
 * with an optional border and an optional interaction source for watching presses. The label uses
 * the default text style, coloured by contentColor through the button's content colour.
 */
package app.mfa.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** A button in the given colours, with a 1dp [borderColor] border when [showBorder]. */
@Composable
@JvmName("MFACustomButton_EoZNMKA")
fun MFACustomButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    containerColor: Color,
    contentColor: Color,
    borderColor: Color = Color.Transparent,
    showBorder: Boolean = false,
    interactionSource: MutableInteractionSource? = null,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
) {
    // A border is drawn only when showBorder is true, so setting borderColor while the flag stays
    // false gives no border.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(containerColor = containerColor, contentColor = contentColor),
        border = if (showBorder) BorderStroke(1.dp, borderColor) else null,
        contentPadding = contentPadding,
        interactionSource = interactionSource,
    ) { Text(text) }
}
