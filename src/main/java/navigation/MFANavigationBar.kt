package navigation

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import theme.AppThemeProvider

/** One icon of a navigation bar's action strip. */
data class NavigationBarIconAction(
    @DrawableRes val drawableRes: Int,
    val onClick: () -> Unit,
    val contentDescription: String?,
)

/**
 * The app's screen bar: a back button, the title and the actions in one row over
 * topBarBackground. With hasSpacing the bar keeps 16dp to the screen's edges.
 */
@Composable
fun MFANavigationBar(
    onNavigationClick: () -> Unit,
    modifier: Modifier = Modifier,
    hasSpacing: Boolean = false,
    topBarBackground: Color = Color.Transparent,
    title: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
) {
    val tint = Color(AppThemeProvider.theme.primary.textColor)
    Surface(modifier = modifier, color = topBarBackground) {
        Row(
            modifier = Modifier.padding(horizontal = if (hasSpacing) 16.dp else 0.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onNavigationClick) { Text("Back", color = tint) }
            Row(modifier = Modifier.weight(1f)) { title() }
            actions()
        }
    }
}

/** The bar's action icons side by side, on a rounded surface raised by elevation. */
@Composable
fun MFANavigationBarIconStrip(
    actions: List<NavigationBarIconAction>,
    hasSpacing: Boolean = false,
    elevation: Dp = 0.dp,
) {
    Surface(shape = CircleShape, shadowElevation = elevation) {
        Row(modifier = Modifier.padding(horizontal = if (hasSpacing) 4.dp else 0.dp)) {
            actions.forEach { action ->
                IconButton(onClick = action.onClick) {
                    Icon(painterResource(action.drawableRes), action.contentDescription)
                }
            }
        }
    }
}
