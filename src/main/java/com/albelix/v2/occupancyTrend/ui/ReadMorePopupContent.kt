/*
 * Lays out the popup as a padded column: a header row with the title and an optional Close button,
 * then the body text. Every text takes its colour from i_2.C(theme).
 */
package com.albelix.v2.occupancyTrend.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.realm.i_2
import theme.AppTheme

/** A read-more popup's body: the title with its close button (when it can be dismissed), then the whole text. */
@Composable
fun ReadMorePopupContent(theme: AppTheme, title: String, onDismiss: (() -> Unit)?, text: String) {
    Column(modifier = Modifier.padding(20.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the title all the space the Close button leaves, which pushes the
            // button to the row's end.
            Text(title, color = i_2.C(theme), fontSize = 18.sp, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
            if (onDismiss != null) {
                TextButton(onClick = onDismiss) { Text("Close", color = i_2.C(theme)) }
            }
        }
        // The body grows up to 400 dp and then scrolls within that height instead of stretching
        // the popup.
        Text(text, color = i_2.C(theme), fontSize = 14.sp, modifier = Modifier.heightIn(max = 400.dp).verticalScroll(rememberScrollState()))
    }
}
