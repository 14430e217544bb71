/*
 * Draws the parts of one timetable row. The card wraps the row content, a dashed separator is
 * drawn on a canvas, and the status badge is labelled by its type. A click handler hands the row's
 * session to the sessions view model. Badge colours come from the LabelStyleResolver given by the
 * caller, which combines the status, the current theme and any server style.
 */
package com.albelix.v2.sessions.ui.subviews

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import app.session.badge.Available
import app.session.badge.BadgeStatus
import app.session.badge.Booked
import app.session.badge.Changed
import app.session.badge.Custom
import app.session.badge.Full
import app.session.badge.InCart
import app.session.badge.LabelStyleResolver
import app.session.badge.NoneStatus
import app.session.badge.OnAlertList
import app.session.badge.Unpaid
import com.albelix.module.Module
import com.albelix.v2.sessions.model.MFAStatusLabelStyle
import com.albelix.v2.sessions.model.SessionListItemPresentable
import com.albelix.v2.sessions.viewmodel.SessionsViewModelContract
import theme.AppThemeProvider

/** One session of the day's list: a card whose body is SessionListItemContent. */
@Composable
fun SessionListItemCell(
    module: Module,
    item: SessionListItemPresentable,
    statusLabel: LabelStyleResolver,
    cardBackground: Color,
    viewModel: SessionsViewModelContract,
    navController: NavHostController,
) {
    val theme = AppThemeProvider.theme
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp),
        colors = CardDefaults.cardColors(containerColor = cardBackground),
    ) {
        // SessionListItemContent returns a composable function, which is invoked at once. The
        // theme's border colour is passed as a Long ARGB value, the form ItemSeparator takes.
        SessionListItemContent(
            theme.tintAndShade.borderColor().toLong(), theme, item, statusLabel, module,
            Color(theme.secondaryTextColor), viewModel,
        )()
    }
}

/** A dashed line across the card in colour (ARGB), dashes of dash dp with gap dp between. */
@Composable
fun ItemSeparator(color: Long, dash: Float, gap: Float) {
    // The canvas is 1 dp high and the line is drawn along its top edge, across the full width.
    Canvas(Modifier.fillMaxWidth().height(1.dp)) {
        // toInt() keeps the low 32 bits, which hold the ARGB value. Dash and gap are converted
        // from dp to pixels. For example, dash 4 and gap 2 at density 2 give 8 px dashes with 4 px
        // gaps.
        drawLine(
            Color(color.toInt()), Offset(0f, 0f), Offset(size.width, 0f),
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(dash.dp.toPx(), gap.dp.toPx())),
        )
    }
}

/** A status badge: the status's label in the colours palette picks for it. NoneStatus shows nothing. */
@Composable
fun MFAStatusLabel(status: BadgeStatus, style: MFAStatusLabelStyle?, palette: LabelStyleResolver) {
    // NoneStatus returns before anything is drawn. Every other listed badge type supplies its own
    // label.
    val label = when (status) {
        NoneStatus -> return
        is Available -> status.label
        is Booked -> status.label
        is Full -> status.label
        is InCart -> status.label
        is OnAlertList -> status.label
        is Changed -> status.label
        is Unpaid -> status.label
        is Custom -> status.label
    }
    val colours = palette.resolve(status, AppThemeProvider.theme, style)
    val shape = RoundedCornerShape(4.dp)
    // With no border colour, the border takes the background colour. Every badge then keeps the
    // same 1 dp outline size.
    Text(
        label,
        color = colours.textColor,
        fontSize = 12.sp,
        style = colours.textStyle ?: androidx.compose.ui.text.TextStyle.Default,
        modifier = Modifier
            .background(colours.backgroundColor, shape)
            .border(1.dp, colours.borderColor ?: colours.backgroundColor, shape)
            .padding(horizontal = 6.dp, vertical = 2.dp),
    )
}

/** A list row's button: hands the row's session to the view model (0 primary, 1 secondary style). */
class ListItemClick(
    val viewModel: SessionsViewModelContract,
    val item: SessionListItemPresentable,
    val kind: Int,
) : () -> Unit {
    /**
     * Only the row's session is passed on to the view model's list button handler.
     */
    override fun invoke() {
        viewModel.onListButtonClicked(item)
    }
}
