/*
 * Renders a modal alert: MFAAlert takes the colors and button styles from its MFAAlertType, uses
 * AlertTypeIcon when no icon is given, and passes everything to MFAAlertCard. MFAAlertCard draws a
 * full-screen scrim that absorbs taps, with a centered card inside it. The card stacks an icon,
 * then an optional title, description and up to two buttons. Each button calls onDismiss before
 * its own click handler. AlertIcon decides whether the icon sits on a circle, and
 * FullWidthAlertButton passes a ButtonStyle's colors to MFACustomButton.
 */
package ui.mfa

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.mfa.button.MFACustomButton

@Composable
fun MFAAlert(
    type: MFAAlertType,
    modifier: Modifier = Modifier,
    title: String? = null,
    description: String? = null,
    primaryButtonText: String? = null,
    onPrimaryButtonClick: () -> Unit = {},
    secondaryButtonText: String? = null,
    onSecondaryButtonClick: () -> Unit = {},
    icon: (@Composable () -> Unit)? = null,
    onDismiss: () -> Unit = {},
) {
    val style = type.style()
    val primaryButtonStyle = type.primaryButtonStyle()
    val secondaryButtonStyle = type.secondaryButtonStyle()

    // A caller-supplied icon replaces the type's default AlertTypeIcon entirely rather than being
    // layered over it.
    val iconContent: @Composable () -> Unit = icon ?: { AlertTypeIcon(type) }

    MFAAlertCard(
        icon = iconContent,
        title = title,
        description = description,
        primaryButtonText = primaryButtonText,
        onPrimaryButtonClick = onPrimaryButtonClick,
        secondaryButtonText = secondaryButtonText,
        onSecondaryButtonClick = onSecondaryButtonClick,
        style = style,
        primaryButtonStyle = primaryButtonStyle,
        secondaryButtonStyle = secondaryButtonStyle,
        modifier = modifier,
        onDismiss = onDismiss,
    )
}

@Composable
fun MFAAlertCard(
    icon: @Composable () -> Unit,
    title: String?,
    description: String?,
    primaryButtonText: String?,
    onPrimaryButtonClick: () -> Unit,
    secondaryButtonText: String?,
    onSecondaryButtonClick: () -> Unit,
    style: MFAAlertStyle,
    primaryButtonStyle: ButtonStyle,
    secondaryButtonStyle: ButtonStyle,
    modifier: Modifier,
    onDismiss: () -> Unit,
) {
    // Blank text counts as absent, so a title of "  " hides both the title and the 16dp spacer
    // above it.
    val hasTitle = !title.isNullOrBlank()
    val hasDescription = !description.isNullOrBlank()
    val hasPrimaryButton = !primaryButtonText.isNullOrBlank()
    val hasSecondaryButton = !secondaryButtonText.isNullOrBlank()
    // Decides whether the 24dp gap before the buttons is drawn, so an alert with no buttons ends
    // right after its text.
    val hasAnyButton = hasPrimaryButton || hasSecondaryButton

    // The clickable with an empty onClick and no indication takes taps on the scrim so they do not
    // reach content underneath, with no ripple. Tapping outside the card does not call onDismiss.
    // The remember call keeps one interaction source across recompositions.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(style.scrimColor)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {},
            ),
        contentAlignment = Alignment.Center,
    ) {
        // The card fills the width left after 32dp of padding on each side.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 32.dp,
                ),
            shape = RoundedCornerShape(style.cardCornerRadius),
            colors = CardDefaults.cardColors(
                containerColor = style.cardBackgroundColor,
            ),
            elevation = CardDefaults.cardElevation(
                defaultElevation = style.cardElevation,
            ),
        ) {
            Column(
                modifier = Modifier.padding(
                    horizontal = 24.dp,
                    vertical = 24.dp,
                ),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The icon is always drawn first, whether or not any title, description or buttons
                // follow.
                AlertIcon(
                    iconBackgroundColor = style.iconBackgroundColor,
                    icon = icon,
                )

                if (hasTitle) {
                    Spacer(Modifier.height(16.dp))
                    Text(
                        text = title!!,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        color = style.titleColor,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }

                if (hasDescription) {
                    Spacer(Modifier.height(8.dp))
                    Text(
                        text = description!!,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Normal,
                        color = style.descriptionColor,
                        textAlign = TextAlign.Center,
                        lineHeight = 15.sp * 1.4f,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }

                if (hasAnyButton) {
                    Spacer(Modifier.height(24.dp))

                    if (hasPrimaryButton) {
                        FullWidthAlertButton(
                            text = primaryButtonText!!,
                            style = primaryButtonStyle,
                            onClick = {
                                onDismiss.invoke()
                                onPrimaryButtonClick.invoke()
                            },
                        )
                    }

                    if (hasSecondaryButton) {
                        // This 12dp gap only separates the two buttons. With only a secondary
                        // button, just the 24dp gap above precedes it.
                        Spacer(Modifier.height(12.dp))
                        FullWidthAlertButton(
                            text = secondaryButtonText!!,
                            style = secondaryButtonStyle,
                            onClick = {
                                onDismiss.invoke()
                                onSecondaryButtonClick.invoke()
                            },
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun AlertIcon(
    iconBackgroundColor: Color?,
    icon: @Composable () -> Unit,
) {
    // A non-null color puts the icon in a 56dp circle. With null, the icon is drawn at its own
    // size with no clip or background.
    if (iconBackgroundColor != null) {
        Box(
            modifier = Modifier
                .size(56.dp)
                .clip(CircleShape)
                .background(iconBackgroundColor),
            contentAlignment = Alignment.Center,
        ) {
            icon()
        }
    } else {
        Box(contentAlignment = Alignment.Center) {
            icon()
        }
    }
}

@Composable
fun FullWidthAlertButton(
    text: String,
    style: ButtonStyle,
    onClick: () -> Unit,
) {
    // Only containerColor and contentColor are read from ButtonStyle, and the button always spans
    // the card's full inner width.
    MFACustomButton(
        text = text,
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        containerColor = style.containerColor,
        contentColor = style.contentColor,
    )
}
