/*
 * Provides the MFA screens' text fields: a one-line labelled input, and a one-digit box for each
 * position of a code. Each field keeps its own text in saveable state and reports every change
 * upward, so the caller's copy follows the field but cannot set it. Both share one colour set
 * built from four colours.
 */
@file:JvmName("MfaComposables")

package com.albelix.v2.mfaui

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign

/** The MFA fields' colours; [labelColor] also colours the cursor. */
@Composable
private fun mfaFieldColors(textColor: Color, backgroundColor: Color, borderColor: Color, labelColor: Color) =
    OutlinedTextFieldDefaults.colors(
        focusedTextColor = textColor, unfocusedTextColor = textColor,
        focusedContainerColor = backgroundColor, unfocusedContainerColor = backgroundColor,
        focusedBorderColor = borderColor, unfocusedBorderColor = borderColor,
        focusedLabelColor = labelColor, unfocusedLabelColor = labelColor, cursorColor = labelColor,
    )

/**
 * A one-line field labelled [title]: it keeps what is typed and hands each change to
 * [onValueChange]; the keyboard's Done key calls [onSubmit].
 */
@Composable
@JvmName("MfaInputComponent")
fun MfaInputComponent(
    title: String,
    onValueChange: (String) -> Unit,
    onSubmit: () -> Unit,
    focusRequester: FocusRequester,
    enabled: Boolean,
    textColor: Color,
    backgroundColor: Color,
    borderColor: Color,
    labelColor: Color,
    modifier: Modifier,
) {
    // Saved across recreation, so the text survives rotation. It starts empty and nothing from
    // outside resets it.
    var text by rememberSaveable { mutableStateOf("") }
    // The local text is set before the callback, so the caller always receives exactly what the
    // field shows.
    OutlinedTextField(
        value = text,
        onValueChange = { text = it; onValueChange(it) },
        modifier = modifier.focusRequester(focusRequester),
        enabled = enabled,
        label = { Text(title) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = { onSubmit() }),
        colors = mfaFieldColors(textColor, backgroundColor, borderColor, labelColor),
    )
}

/**
 * The code's box at [index]: it keeps the last digit typed and hands it to [onValueChange]; the
 * keyboard's Next key calls [onAction] with [index].
 */
@Composable
@JvmName("MFAOTPInputComponent_FshNVzU")
fun MFAOTPInputComponent(
    index: Int,
    onValueChange: (String) -> Unit,
    onAction: (Int) -> Unit,
    textColor: Color,
    backgroundColor: Color,
    borderColor: Color,
    labelColor: Color,
    modifier: Modifier = Modifier,
) {
    // Holds at most one digit, and that digit is both what is shown and what is reported.
    var digit by rememberSaveable { mutableStateOf("") }
    // Typing "7" into a box holding "3" gives "37", which keeps "7". Pasting "a12" keeps "2".
    // Deleting reports "". The index passed on Next lets one handler serve every box.
    OutlinedTextField(
        value = digit,
        onValueChange = { digit = it.filter(Char::isDigit).takeLast(1); onValueChange(digit) },
        modifier = modifier,
        textStyle = LocalTextStyle.current.copy(textAlign = TextAlign.Center),
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword, imeAction = ImeAction.Next),
        keyboardActions = KeyboardActions(onNext = { onAction(index) }),
        colors = mfaFieldColors(textColor, backgroundColor, borderColor, labelColor),
    )
}
