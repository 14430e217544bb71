/*
 * Shows a titled block of read-more text inside a rounded, elevated card, passing the title, text,
 * theme and optional dismiss callback straight through to ReadMorePopupContent.
 */
package com.albelix.v2.sessionDetail.subviews

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import apptheme.AppTheme
import apptheme.AppThemeProvider
import io.realm.i_2
import com.albelix.v2.occupancyTrend.ui.ReadMorePopupContent

// ─────────────────────────────────────────────────────────────────────────────
// MFA Read More Popup
// ─────────────────────────────────────────────────────────────────────────────
@Composable
internal fun MFAReadMorePopup(
    title: String,
    text: String,
    onDismiss: (() -> Unit)? = null,
    theme: AppTheme = AppThemeProvider.theme
) {
    // The card's container colour comes from i_2.d on the theme, so it follows whatever theme is
    // passed in, or the provider's current theme by default.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 24.dp)
            .widthIn(max = 700.dp),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = i_2.d(theme)),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        // A null onDismiss is handed on as is, and ReadMorePopupContent decides what to do without
        // a callback.
        ReadMorePopupContent(theme, title, onDismiss, text)
    }
}
