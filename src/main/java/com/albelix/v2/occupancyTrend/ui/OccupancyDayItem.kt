/*
 * Acts as the content of each lazy-list item. It picks a day for the given index, builds that
 * day's button with an accessibility label and today/selected markers, and scrolls the button into
 * view when tapped. Markers show only when showMarkers is set.
 */
package com.albelix.v2.occupancyTrend.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import model.localizedLabel

import state.TrendUiState

import java.util.Locale

class OccupancyDayItem(
    val occupancyTrend: TrendUiState.Success,
    val locale: Locale,
    val showMarkers: Boolean,
    val todayLabel: String,
    val dayDescription: String,
    val selectedLabel: String,
    val colors: OccupancyTrendScreenState,
    val onDayClick: (Int) -> Unit,
    val coroutineScope: CoroutineScope,
    ) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        item: LazyItemScope,
        index: Int
    ) {
        // The index wraps around the days list, so with 7 days index 9 shows days[2]. An empty
        // list makes the modulo throw ArithmeticException.
        val day = occupancyTrend.days[index % occupancyTrend.days.size]
        // Keying on index gives each item position its own requester that survives recomposition.
        val bringIntoViewRequester = remember(index) { BringIntoViewRequester() }
        // todayLabel is added straight after the day label, with no space in between.
        var description = StringBuilder(day.localizedLabel(locale))
        if (showMarkers && day == occupancyTrend.todayDay) {
            // Include the "Today" marker in the accessibility description.
            description.append(todayLabel)
        }
        // As an example, the full label reads "<day label><todayLabel>. <dayDescription>
        // <selectedLabel>", and each marker part is present only when it applies.
        val desc = buildString {
            append(dayDescription);

            if (showMarkers && day == occupancyTrend.selectedDay) {
                append(" ");
                append(selectedLabel);
            }
        }
        Box(modifier = Modifier.bringIntoViewRequester(bringIntoViewRequester)) {
            OccupancyDayButton(
                label = day.localizedLabel(locale),
                isSelected = showMarkers && day == occupancyTrend.selectedDay,
                isToday = showMarkers && day == occupancyTrend.todayDay,
                showMarkers = showMarkers,
                accessibilityLabel = "$description. $desc",
                colors = colors,
                onClick = { onDayClick(day.ordinal); coroutineScope.launch {
                    bringIntoViewRequester.bringIntoView()
                } },
            )
        }
    }

}
