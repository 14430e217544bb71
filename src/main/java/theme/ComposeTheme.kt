/*
 * Maps the app's theme onto a Material 3 colour scheme and provides that scheme to the content.
 */
package theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** Wraps Compose content in the app's theme: the club's colour, light or dark. */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    // Read on every composition. AppThemeProvider rebuilds the theme only after the stored club
    // colour or the light/dark choice has changed.
    val theme = AppThemeProvider.theme
    val primary = Color(theme.primary.baseColor)
    val background = Color(theme.backgroundColor)
    val onBackground = Color(theme.primaryTextColor)
    // The background also serves as the surface, and the primary text colour as both on-colours.
    // Every other colour in the scheme keeps Material's default.
    val colorScheme = if (theme.isDark) {
        darkColorScheme(primary = primary, background = background, surface = background,
            onBackground = onBackground, onSurface = onBackground)
    } else {
        lightColorScheme(primary = primary, background = background, surface = background,
            onBackground = onBackground, onSurface = onBackground)
    }
    MaterialTheme(colorScheme = colorScheme, content = content)
}
