/*
 * Draws the snackbars of a SnackbarHostState as coloured Material 3 snackbars with an icon before
 * the text, and closes each one with a timer of its own. Callers queue messages through the host
 * state; this host decides only how they look and when they close.
 */
package com.albelix.mfaui.snackbar_toast

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

/**
 * Shows [hostState]'s snackbars with [icon] before the text: the snackbar's message, or [message]
 * when that is blank. A snackbar closes after [durationMillis]; [dismissible] adds a close button.
 */
@Composable
fun ErrorSnackbarHost(
    hostState: SnackbarHostState,
    @DrawableRes icon: Int,
    tintColor: Color,
    backgroundColor: Color,
    textColor: Color,
    message: String,
    dismissible: Boolean,
    durationMillis: Long,
) {
    // The content lambda runs for the snackbar being shown, and data is that snackbar.
    SnackbarHost(hostState) { data ->
        LaunchedEffect(data) {
            // The effect is keyed on data, so the timer restarts for each new snackbar and is
            // cancelled when this one leaves composition. With 3000, a snackbar closes 3 s after
            // it appears unless it was closed first.
            delay(durationMillis)
            // dismiss() ends the waiting showSnackbar call with Dismissed, so the next queued
            // snackbar can show.
            data.dismiss()
        }
        // A null action leaves the snackbar without an action slot.
        Snackbar(
            containerColor = backgroundColor,
            contentColor = textColor,
            action = if (dismissible) {
                { TextButton(onClick = { data.dismiss() }) { Text("Close", color = textColor) } }
            } else null,
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(painterResource(icon), contentDescription = null, tint = tintColor, modifier = Modifier.size(18.dp))
                Spacer(Modifier.width(8.dp))
                // A blank message such as "" or " " falls back to the caller's message.
                Text(data.visuals.message.ifBlank { message }, color = textColor)
            }
        }
    }
}
