package com.albelix.v2.sessions.ui.subviews.calendarView

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.albelix.v2.sessions.model.MFACalendarDataProtocol
import theme.AppThemeProvider

/** Space between two day cells of the strip. */
internal val scrollSpacing = 8.dp

/**
 * How far the row must scroll so that item lies wholly inside the viewport, marginPx from its
 * edges: negative to the start, positive to the end, 0 when it already does.
 */
internal fun revealOffset(info: LazyListLayoutInfo, item: LazyListItemInfo, marginPx: Float): Float {
    val start = info.viewportStartOffset + marginPx
    val end = info.viewportEndOffset - marginPx
    return when {
        item.offset < start -> item.offset - start
        item.offset + item.size > end -> item.offset + item.size - end
        else -> 0f
    }
}

/**
 * The month/day strip of a calendar: one cell per day of months (the month label on its first
 * day), the day selectedId marked; a tap hands the day's id to onDaySelected.
 */
@Composable
fun MFACalendarView(
    months: List<MFACalendarDataProtocol>,
    selectedId: Int?,
    onDaySelected: (Any?) -> Unit,
    modifier: Modifier = Modifier,
) {
    val theme = AppThemeProvider.theme
    val days = remember(months) {
        months.flatMap { month -> month.days.mapIndexed { i, d -> DayUi(d.id, d.day, d.dayOfWeek, d.hasEvents, if (i == 0) month.month else "") } }
    }
    val listState = rememberLazyListState()
    val density = LocalDensity.current
    LaunchedEffect(selectedId, days) {
        if (selectedId != null) {
            with(density) { scrollToSelectedDay(days, listState, 16.dp.toPx(), 56.dp.toPx(), selectedId) }
        }
    }
    val textColor = Color(theme.primary.textColor)
    LazyRow(
        state = listState,
        modifier = modifier.padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(scrollSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        items(days, key = { it.id }) { day ->
            val selected = day.id == selectedId
            Column(
                modifier = Modifier
                    .background(if (selected) textColor.copy(alpha = 0.2f) else Color.Transparent, RoundedCornerShape(8.dp))
                    .clickable { onDaySelected(day.id) }
                    .padding(horizontal = 10.dp, vertical = 4.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(day.month, color = textColor)
                Text(day.dayOfWeek, color = textColor)
                Text(day.day, color = textColor)
                Column(
                    Modifier.size(4.dp).background(if (day.hasEvents) textColor else Color.Transparent, CircleShape)
                ) {}
            }
        }
    }
}
