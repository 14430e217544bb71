/*
 * Builds the session-detail status card and two small drawing helpers. ExpandableStatusCard works
 * out a price string from the fetched prices unless the session already has price text. It shows a
 * clickable card whose body comes from Needle, with a divider and an inline read-more block below
 * that appear or hide when the card is tapped; a read-more tap opens a dialog with the full
 * details. StatusDot and DashedLine draw simple shapes on a Canvas, and SessionStatusLabels picks
 * which of a session's two status labels to show and how to stack them.
 */
package com.albelix.v2.sessionDetail.subviews

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex

import com.albelix.v2.sessionDetail.viewmodel.SessionDetailsUiState
import com.albelix.v2.sessions.model.SessionListItemPresentable
import com.albelix.v2.sessions.ui.subviews.MFAStatusLabel

import theme.AppTheme
import theme.AppThemeProvider
import app.session.badge.LabelStyleResolver
import app.session.badge.NoneStatus
import app.session.badge.StatusLabelResolver

import java.util.Currency

@Composable
fun ExpandableStatusCard(
    uiState: SessionDetailsUiState,
    formattedTime: String,
    duration: String,
    isInitiallyExpanded: Boolean = false,
    dateLabel: @Composable () -> Unit
) {
    val theme = AppThemeProvider.theme
    val session = uiState.session
    val statusLabelResolver = StatusLabelResolver()

    // Price (or price range from the first to the last price), prefixed with the currency symbol when it is known
    val resolvedPriceText = remember(uiState.prices, uiState.hasTriedFetchingPrice) {
        // The result is an empty string until a fetch has been attempted, and also when prices is
        // null or empty, so no price shows before data arrives. Only the first and last entries
        // are read, so the list order decides the range and any middle entries are ignored.
        if (!uiState.hasTriedFetchingPrice) ""
        else uiState.prices?.let { prices ->
            if (prices.isEmpty()) ""
            else {
                val first = prices.first()
                val last = prices.last()
                // Currency.getInstance throws for a code it doesn't recognise, and the catch then
                // uses the raw currency string as the prefix. The symbol comes from the default
                // locale, so the same code can show differently on different devices.
                val symbol = try {
                    Currency.getInstance(first.currency).symbol
                } catch (e: Exception) {
                    first.currency
                }
                // Both ends use the first entry's symbol. For example, first 10.0 and last 25.5 in
                // EUR give €10.00 – €25.50, and equal prices give a single €10.00. %.2f follows
                // the default locale, so the decimal separator can be a comma.
                if (first.price == last.price) {
                    "$symbol%.2f".format(first.price)
                } else {
                    "$symbol%.2f – $symbol%.2f".format(
                        first.price,
                        last.price
                    )
                }
            }
        } ?: ""
    }

    // A non-blank priceText on the session always wins over the value derived from prices; the
    // isNullOrBlank check is what lets the non-null assertion below pass.
    val finalPriceText = if (
        session.priceText.isNullOrBlank()
    ) resolvedPriceText else {
        session.priceText!!
    }


    // Both flags are remembered, so they survive recomposition but reset when the card leaves the
    // composition; the card starts expanded.
    var isExpanded by remember { mutableStateOf(true) }
    var showReadMore by remember { mutableStateOf(false) }

    Column(modifier = Modifier.fillMaxWidth()) {
        // zIndex 1 draws the card above the content that fades in beneath it. A click anywhere on
        // the card flips isExpanded.
        Card(
            modifier = Modifier
                .zIndex(1f)
                .fillMaxWidth()
                .clickable { isExpanded = !isExpanded },
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = io.realm.i_2.d(theme)),
            elevation = CardDefaults.cardElevation(4.dp),
            border = BorderStroke(1.dp, Color(theme.tintAndShade.baseColor).copy(0.30f))
        ) {
            Needle(
                uiState,
                session,
                theme,
                formattedTime,
                duration,
                dateLabel,
                finalPriceText,
                isInitiallyExpanded,
                statusLabelResolver
            )
        }
        // Only opacity animates, and the divider and ReadMoreInline sit in the same block, so they
        // appear and disappear together.
        AnimatedVisibility(
            visible = isExpanded,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            HorizontalDivider(
                modifier = Modifier.padding(horizontal = 16.dp),
                color = Color(theme.tintAndShade.baseColor).copy(0.08f),
                thickness = 1.dp
            )

            // The callback only sets showReadMore; the dialog itself is composed outside the
            // Column, further down.
            ReadMoreInline(session.details, theme.typography.strong, onReadMore = { showReadMore = true }, topPadding = 10.dp)
        }
    }
    // The whole description, in a popup over the screen.
    if (showReadMore) {
        // A back press or tap outside, and the popup's own close callback, all clear showReadMore,
        // which removes the Dialog from composition.
        Dialog(onDismissRequest = { showReadMore = false }) {
            MFAReadMorePopup(session.title.orEmpty(), session.details, { showReadMore = false })
        }
    }
}

/**
 * The card body of ExpandableStatusCard: time and duration with the status labels, the date
 * label, then the price or "included in membership".
 */
@Composable
private fun ColumnScope.Needle(
    uiState: SessionDetailsUiState,
    session: SessionListItemPresentable,
    theme: AppTheme,
    formattedTime: String,
    duration: String,
    dateLabel: @Composable () -> Unit,
    price: String,
    includedInMembership: Boolean,
    statusLabelResolver: StatusLabelResolver,
) = SessionDetailCardContent(session, theme, uiState, price, includedInMembership, formattedTime, duration, statusLabelResolver, dateLabel)(this)

@Composable
fun StatusDot(color: Color) {
    // The 4dp Box sets the dot's size. drawCircle with no radius or center uses half the smaller
    // side at the canvas centre, which gives a dot with a 2dp radius.
    Box(
        modifier = Modifier
            .size(4.dp)
            .shadow(0.dp),
    ) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            drawCircle(color = color)
        }
    }
}

@Composable
fun DashedLine(
    color: Color,
    dashWidth: Float,
    gapWidth: Float
) {
    // The intervals are on and off lengths in pixels, not dp, and phase 0 starts the pattern with
    // a dash at the left edge.
    val pathEffect = PathEffect.dashPathEffect(floatArrayOf(dashWidth, gapWidth), 0f)

    Canvas(
        modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
    ) {
        // The line runs along y = 0, the top edge of the 1dp canvas. Round caps add half the
        // stroke width to each end of every dash, so dashes draw longer and gaps shorter than
        // requested. With dashWidth 6, gapWidth 4 and a 3px stroke, dashes are about 9px and gaps
        // about 1px.
        drawLine(
            color = color,
            start = Offset(0f, 0f),
            end = Offset(size.width, 0f),
            strokeWidth = 1.dp.toPx(),
            pathEffect = pathEffect,
            cap = StrokeCap.Round
        )
    }
}

@Composable
fun SessionStatusLabels(
    presentable: SessionListItemPresentable,
    labelStyleResolver: LabelStyleResolver
) {
    // Without a session status only the booking status is shown; otherwise both are stacked
    if (presentable.sessionStatus == null || presentable.sessionStatus is NoneStatus)
        presentable.status?.let {
            // This return leaves the whole composable, so a NoneStatus booking status with no
            // session status draws nothing.
            if (it is NoneStatus) return
            MFAStatusLabel(
                it,
                presentable.statusStyle,
                labelStyleResolver
            )
        } else Column(
        horizontalAlignment = Alignment.End,
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        // In the stacked case the booking status goes on top and is skipped when it is NoneStatus.
        // The session status below it is known in this branch to be non-null and not NoneStatus,
        // so it always shows.
        presentable.status?.let {
            if (it !is NoneStatus) {
                MFAStatusLabel(
                    it,
                    presentable.statusStyle,
                    labelStyleResolver,
                )
            }
        }
        presentable.sessionStatus?.let {
            MFAStatusLabel(
                it,
                presentable.sessionStatusStyle,
                labelStyleResolver,
            )
        }

    }


}
