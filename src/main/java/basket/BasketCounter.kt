/*
 * Draws the basket's item count as a round badge: a circle of the given size filled with the
 * theme's accent colour, with the count centred on it in the accent's text colour.
 */
package basket

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import theme.AppThemeProvider

/** The basket's item count in a round badge of the given size, in the theme's accent colour. */
@Composable
fun BasketCounter(count: Int, modifier: Modifier, size: Dp) {
    val accent = AppThemeProvider.theme.accent
    Box(
        modifier = modifier.size(size).background(Color(accent.argb()), CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        // The count is shown as written, so 12 shows "12", and the font stays 10sp at any badge
        // size.
        Text(count.toString(), color = Color(accent.textColor), fontSize = 10.sp)
    }
}
