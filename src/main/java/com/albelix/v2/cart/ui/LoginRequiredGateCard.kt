/*
 * Fills the space it is given with a centred column that holds the login-required message and a
 * button in the theme's primary colour. The button only calls onLogin, so the caller decides what
 * logging in does.
 */
package com.albelix.v2.cart.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.albelix.odysseyhealthclubs.R
import theme.AppTheme

/** Shown in place of the cart when the member must log in first: the message and a log-in button. */
@Composable
fun LoginRequiredGateCard(theme: AppTheme, onLogin: () -> Unit) {
    // spacedBy with CenterVertically keeps 16dp between the message and the button and also
    // centres the pair vertically in the full-size column.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The message text comes from a string resource, and its colour from theme through
        // io.realm.i_2.C.
        Text(
            text = stringResource(R.string.v2_cart_login_required_message),
            color = io.realm.i_2.C(theme),
            textAlign = TextAlign.Center,
        )
        // The button's background uses theme.primary.argb() and its label uses
        // theme.primary.textColor, the same pairing CartTopBar uses.
        Button(
            onClick = onLogin,
            colors = ButtonDefaults.buttonColors(containerColor = Color(theme.primary.argb())),
        ) {
            Text("Log in", color = Color(theme.primary.textColor))
        }
    }
}
