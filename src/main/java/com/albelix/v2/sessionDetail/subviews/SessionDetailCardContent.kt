/*
 * Renders the upper part of a session detail card. A header row shows two bold texts split by an
 * accent dot, with status labels pushed to the trailing edge. Below it come the caller's
 * composable slot, a dashed divider and a price area. All inputs are fixed at construction and
 * read when invoke runs. Whether the price area shows anything depends on uiState, the price
 * string and the membership flag.
 */
package com.albelix.v2.sessionDetail.subviews

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.albelix.odysseyhealthclubs.R
import com.albelix.v2.sessionDetail.viewmodel.SessionDetailsUiState
import com.albelix.v2.sessions.model.SessionListItemPresentable

import app.session.badge.StatusLabelResolver
import app.session.badge.NoneStatus
import theme.AppTheme
import io.realm.primaryTextColor
import io.realm.secondaryTextColor

/**
 * Every input is a read-only property supplied by the caller, and content is the slot drawn
 * beneath the header row.
 */
class SessionDetailCardContent(
    val session: SessionListItemPresentable,
    val palette: AppTheme,
    val uiState: SessionDetailsUiState,
    val price: String,
    val includedInMembership: Boolean,
    val firstLine: String,
    val secondLine: String,
    val actions: StatusLabelResolver,
    val content: @Composable () -> Unit
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        val modifier = Modifier.padding(vertical = 24.dp, horizontal = 24.dp)
        Column(modifier = modifier, verticalArrangement = Arrangement.Top) {
            // Top-align the row while a session status is shown
            Row(verticalAlignment = if (session.sessionStatus != null && session.sessionStatus !is NoneStatus) {
                // A null status and a NoneStatus are treated alike: both fall through to
                // CenterVertically, so a header without labels centres its texts and dot.
                Alignment.Top
            } else {
                Alignment.CenterVertically
            }) {
                Text(firstLine, color = palette.primaryTextColor(), fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.manrope_bold_file)))

                Spacer(modifier = Modifier.width(6.dp))
                StatusDot(Color(palette.tintAndShade.accentColor()))

                Spacer(modifier = Modifier.width(6.dp))
                Text(secondLine, color = palette.primaryTextColor(), fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.manrope_bold_file)))

                // This weight-1 spacer takes all leftover width, so the status labels sit at the
                // row's trailing edge while the texts and dot keep their natural width.
                Spacer(modifier = Modifier.weight(1f))

                SessionStatusLabels(session, actions)
            }

            // The slot is drawn 6dp higher to sit closer to the header. Offset moves only the
            // drawing, so the 14dp gap below is still measured from the slot's unshifted bounds.
            Box(modifier = Modifier.offset(y = (-6).dp)) {
                content()
            }

            Spacer(modifier = Modifier.height(14.dp))
            // The divider uses the outline colour and has the same 14dp gap above and below it.
            DashedLine(Color(palette.tintAndShade.outlineColor()), 6.0f, 8.0f)
            Spacer(modifier = Modifier.height(14.dp))
            // Nothing below the divider shows until a price fetch has been tried. After that, a
            // non-blank price shows a title and the amount. A null prices value with no membership
            // inclusion shows nothing. Any other case shows the membership text. For example, a
            // blank price with non-null prices shows that text even when includedInMembership is
            // false.
            if (uiState.hasTriedFetchingPrice) {
                // Since isBlank is used, a price made only of whitespace counts as missing and
                // falls through to the cases below.
                if (!price.isBlank()) {
                    Column(modifier = Modifier, verticalArrangement = Arrangement.Top) {
                        Text(stringResource(R.string.v2_session_detail_price_title),
                                color = palette.secondaryTextColor(), fontSize = 12.sp,
                                fontFamily = FontFamily(Font(R.font.manrope_medium_file)),
                                lineHeight = 16.sp)
                        Text(price,
                                color = palette.primaryTextColor(), fontSize = 16.sp,
                                fontFamily = FontFamily(Font(R.font.manrope_bold_file)),
                                lineHeight = 20.sp)
                    }
                } else if (uiState.prices == null && !includedInMembership) {
                    // No price information to show
                } else {
                    Text(stringResource(R.string.v2_session_detail_included_in_membership),
                            color = palette.secondaryTextColor(), fontSize = 14.sp)
                }
            }
        }
    }

}
