package com.albelix.v2.sessions.ui.subviews.calendarView

import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.LazyListState
import kotlin.math.max

/**
 * Scrolls the calendar row so that the selected day is revealed.
 *
 * - If the target item is laid out, scroll by the exact delta from [revealOffset].
 * - Otherwise make one approximate scroll based on the average item width, then correct it with the exact delta.
 *
 * @param revealMarginPx  margin in px passed to [revealOffset] when computing the exact delta
 * @param averageItemPx   the average width of the item (chip) in px - used for approximate scroll-by
 */
suspend fun scrollToSelectedDay(
    days: List<DayUi>,
    listState: LazyListState,
    revealMarginPx: Float,
    averageItemPx: Float,
    selectedDayId: Int
) {
    val index = days.indexOfFirst { it.id == selectedDayId }
    // An id absent from days leaves the scroll position unchanged.
    if (index == -1) return

    var info = listState.layoutInfo
    // Without laid-out items there is nothing to measure or estimate from, so no scroll is
    // attempted.
    if (info.visibleItemsInfo.isEmpty()) return

    val spacing = scrollSpacing
    val first = info.visibleItemsInfo.firstOrNull()?.index
    val last = info.visibleItemsInfo.lastOrNull()?.index

    // 1) If the target lies after the first visible item and within the visible range, do nothing.
    if (first != null && last != null && index > first && index <= last) return

    // 2) If the target is currently laid out (visibleItemsInfo), calculate the exact delta and scroll by it.
    val targetVisible = info.visibleItemsInfo.firstOrNull { it.index == index }
    // The first visible item also lands here, because step 1 excludes it and it is then realigned
    // by the exact delta.
    if (targetVisible != null) {
        val delta = revealOffset(info, targetVisible, revealMarginPx)
        if (delta != 0f) listState.scrollBy(delta)
        return
    }

    // 3) Target is outside of visibleItemsInfo:
    //    make one approximate move (based on average width), then correct it using the real delta.
    val firstVisible = info.visibleItemsInfo.first().index
    val lastVisible  = info.visibleItemsInfo.last().index

    val movingLeft = index < firstVisible
    val itemsToShift = if (movingLeft) max(firstVisible - index, 1) else max(index - lastVisible, 1)

    // With the first visible index at 10, the target at 4 and an average width of 80px, this
    // scrolls -480px.
    val estimatedTarget = (if (movingLeft) -1 else 1) * averageItemPx * itemsToShift
    listState.scrollBy(estimatedTarget)

    // 4) Now refine: if the item has appeared, calculate the exact delta (margin taken into account) and shift it again.
    info = listState.layoutInfo
    // If the estimate misses, scrolling stops after that single approximate move.
    val nowVisible = info.visibleItemsInfo.firstOrNull { it.index == index } ?: return
    val delta = revealOffset(info, nowVisible, revealMarginPx)
    if (delta != 0f) listState.scrollBy(delta)
}
