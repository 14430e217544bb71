/*
 * Shows a rounded, bordered card holding one sentence that explains a session's booking status.
 * invoke maps each of five status types to a fixed English sentence. Any other status, null
 * included, falls back to the session's own message, or to an empty string. Colours come from the
 * palette's card background, outline and secondary text values, and the card is drawn 10dp higher
 * than its layout position.
 */
package com.albelix.v2.sessionDetail.subviews

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.albelix.odysseyhealthclubs.R
import com.albelix.v2.sessions.model.SessionListItemPresentable

import app.session.badge.Available as AvailableStatus
import app.session.badge.Booked as BookedStatus
import app.session.badge.Full as FullStatus
import app.session.badge.OnAlertList as OnAlertListStatus
import app.session.badge.InCart as InCartStatus
import theme.AppTheme
import io.realm.cardBackgroundColor
import io.realm.secondaryTextColor

/**
 * The palette supplies the colours. The session supplies both the status that picks the sentence
 * and the fallback message.
 */
class SessionStatusContent(
        val palette: AppTheme,
        val session: SessionListItemPresentable
) {

    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
       // The negative offset draws the card 10dp up so it overlaps what sits above it. The space
       // it takes in layout does not change.
       Card(modifier = Modifier.offset(y = (-10).dp),
                shape = RoundedCornerShape(12.dp),
                colors = CardDefaults.cardColors(containerColor = palette.cardBackgroundColor()),
                border = BorderStroke(1.dp, Color(palette.tintAndShade.outlineColor()))) {
                   // The when tests types with is, in order, so any subtype of a listed status
                   // also gets that status's sentence.
                   Text(
                            text = when (session.status) {
                                is AvailableStatus -> {
                                    "This session is bookable, book your space now!"
                                }
                                is BookedStatus -> {
                                    "You have already booked this session."
                                }
                                is FullStatus -> {
                                    "This session is full."
                                }
                                is OnAlertListStatus -> {
                                    "You are on the alert list."
                                }
                                is InCartStatus -> {
                                    "This session is in your basket."
                                }
                                else -> {
                                    // A null status or an unlisted type ends here. A null message
                                    // gives an empty string, and the card still draws at full
                                    // width with its 24dp padding.
                                    session.message ?: ""
                                }
                            },
                            color = palette.secondaryTextColor(),
                            fontSize = 14.sp,
                            fontFamily = FontFamily(Font(R.font.manrope_medium_file)),
                           modifier = Modifier.padding(24.dp).fillMaxWidth()
                    )
        }
    }

}
