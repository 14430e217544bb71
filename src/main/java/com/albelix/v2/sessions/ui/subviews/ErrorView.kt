/*
 * Draws a centred error block: an optional title, the message, and, only when retry is true, a
 * button that calls onRetry.
 */
package com.albelix.v2.sessions.ui.subviews

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import theme.AppTheme

/**
 * An error message with an optional title, and a retry button when [retry] is true.
 */
@Composable
fun ErrorView(
    title: String?,
    message: String,
    buttonTitle: String? = null,
    retry: Boolean = false,
    onRetry: () -> Unit = {},
    backgroundColor: Color = Color.Transparent,
    appTheme: AppTheme? = null,
) {
    // The background is applied before padding, so the colour also covers the 24 dp padding.
    Column(
        Modifier.background(backgroundColor).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null title draws nothing, and the message moves to the top.
        title?.let { Text(it, style = MaterialTheme.typography.titleMedium, textAlign = TextAlign.Center) }
        Text(message, style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Center)
        if (retry) {
            // Without a buttonTitle the button reads "Retry". The default onRetry does nothing.
            Button(onClick = onRetry) { Text(buttonTitle ?: "Retry") }
        }
    }
}
