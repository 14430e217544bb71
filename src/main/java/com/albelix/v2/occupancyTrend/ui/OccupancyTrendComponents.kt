/*
 * Assembles the occupancy screen from a TrendUiState and an OccupancyTrendPalette: a top bar, then
 * a scrolling column with the live count, peak and average, the day selector, the hovered hour and
 * the bar chart. Every value shown is read from the state. Changes go back out only through the
 * callbacks: onSelectDay with a DayOfWeek, and onHover with the hour tapped on the chart. Day
 * buttons get their colours through the OccupancyTrendScreenState alias, which is the palette
 * under another name.
 */
package com.albelix.v2.occupancyTrend.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.albelix.v2.occupancyTrend.data.DayOfWeek
import java.util.Locale
import state.TrendUiState

/** The colours the day buttons are drawn in: the screen's palette. */
typealias OccupancyTrendScreenState = OccupancyTrendPalette

/** The screen's top bar: back and the module's name. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OccupancyTrendTopBar(palette: OccupancyTrendPalette, state: TrendUiState, onBack: () -> Unit) {
    // The title, the back control's tint and background, and the bar's container colour all come
    // from the palette.
    TopAppBar(
        title = { Text(state.moduleName, color = palette.appBarTitle) },
        navigationIcon = {
            IconButton(onClick = onBack, modifier = Modifier.background(palette.navIconBackground, RoundedCornerShape(50))) {
                Text("Back", color = palette.navIconTint)
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = palette.appBarBackground),
    )
}

/**
 * The screen's body: the error when the trend could not be loaded, the live count, the chosen
 * day's peak and average, the day selector, the hovered hour's value and the day's bar chart.
 */
@Composable
fun OccupancyTrendContent(
    palette: OccupancyTrendPalette,
    state: TrendUiState,
    onSelectDay: (DayOfWeek) -> Unit,
    onHover: (Int?) -> Unit,
    innerPadding: PaddingValues,
) {
    val scope = rememberCoroutineScope()
    // innerPadding is applied outside the scroll and the 16 dp padding inside it, so the 16 dp
    // margin scrolls with the content while innerPadding stays fixed.
    Column(
        Modifier.fillMaxSize().padding(innerPadding).verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The error line sits above the cards and is left out when errorMessage is null; the rest
        // of the screen still renders from whatever the state holds.
        state.errorMessage?.let { Text(it, color = palette.error, fontSize = 14.sp) }
        Card(palette) {
            Text("● LIVE", color = palette.liveDot, fontSize = 12.sp, fontWeight = FontWeight.Bold)
            Text("${state.liveCount}", color = palette.liveNumber, fontSize = 40.sp, fontWeight = FontWeight.Bold)
            Text("people in the club now", color = palette.liveCaption, fontSize = 13.sp)
        }
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // An empty peakOccupancyTime leaves the subtext empty; otherwise a time such as
            // "18:00" reads "at 18:00".
            Stat(palette, "Peak", "${state.peakOccupancy}", state.peakOccupancyTime.takeIf { it.isNotEmpty() }?.let { "at $it" } ?: "", Modifier.weight(1f))
            Stat(palette, "Average", "${state.avgOccupancy}", "per hour", Modifier.weight(1f))
        }
        // Built on each composition and called for each index below. The day callback maps an
        // ordinal back through DayOfWeek.entries, so 0 gives MONDAY and 6 gives SUNDAY.
        val dayItem = OccupancyDayItem(
            state, Locale.getDefault(), true, ", today", "Occupancy of the day", "selected", palette,
            { ordinal -> onSelectDay(DayOfWeek.entries[ordinal]) }, scope,
        )
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The item class's composable invoke is called here: the lazy list would call it
            // through the function type, which the Compose compiler does not give such a class.
            items(state.days.size) { index -> dayItem(this, index) }
        }
        // Matched by hour, not by list position: no hovered hour, or an hour with no slot, leaves
        // hovered null.
        val hovered = state.hoveredHour?.let { hour -> state.slots.firstOrNull { it.hour == hour } }
        // Formatted with the default locale; for example, hour 7 with 12 people gives "07:00 · 12
        // people". When nothing is hovered, the prompt shows instead.
        Text(
            hovered?.let { String.format(Locale.getDefault(), "%02d:00 · %d people", it.hour, it.people) } ?: "Tap a bar for its hour",
            color = palette.statSubtext, fontSize = 13.sp,
        )
        Card(palette) {
            // selectedIndex is -1 when nothing is hovered, because indexOfFirst finds no match.
            // unitLimit is null here, so the chart sets the top of the scale itself, and the usual
            // colour serves as both the bar colour and the legend colour.
            OccupancyMpAndroidBarChart(
                entries = state.slots,
                selectedIndex = state.slots.indexOfFirst { it.hour == state.hoveredHour },
                comparison = state.comparison,
                unitLimit = null,
                onBarSelected = onHover,
                todayLineColor = palette.currentBar,
                todayBarColor = palette.predictedBar,
                historyLineColor = palette.historicalBar,
                historyBarColor = palette.historicalBar,
                selectedBarColor = palette.chartMarkerStroke,
                xAxisTextColor = palette.axisLabel,
                yAxisTextColor = palette.axisLabel,
                yAxisGridColor = palette.gridLine,
                todayLegendColor = palette.currentBar,
                legendTodayLabel = "Now",
                legendHistoryLabel = "Usual",
            )
            Text("Hour of day", color = palette.hourOfDayCaption, fontSize = 12.sp)
        }
    }
}

/** One day of the selector: its short name, filled when chosen, with today's name in the today colour. */
@Composable
fun OccupancyDayButton(
    label: String,
    isSelected: Boolean,
    isToday: Boolean,
    showMarkers: Boolean,
    accessibilityLabel: String,
    colors: OccupancyTrendScreenState,
    onClick: () -> Unit,
) {
    val shape = RoundedCornerShape(16.dp)
    // The 1 dp border is always drawn, but it is transparent for the selected button or when the
    // palette has no unselected border colour.
    val border = if (isSelected || colors.dayTabBorderUnselected == null) Color.Transparent else colors.dayTabBorderUnselected
    // Modifier order matters here: background and border are drawn beneath the click area, and
    // clickable comes before padding, so the padded area also takes taps.
    Text(
        label,
        color = when {
            // Selection wins over today: a selected today takes the selected text colour, and the
            // today colour applies only with showMarkers. Bold marks today in every case.
            isSelected -> colors.daySelectedText
            showMarkers && isToday -> colors.todayLabel
            else -> colors.dayUnselectedText
        },
        fontWeight = if (isToday) FontWeight.Bold else FontWeight.Normal,
        modifier = Modifier
            .semantics { contentDescription = accessibilityLabel }
            .background(if (isSelected) colors.daySelectedBg else colors.dayUnselectedBg, shape)
            .border(1.dp, border, shape)
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 8.dp),
    )
}

@Composable
private fun Card(palette: OccupancyTrendPalette, content: @Composable () -> Unit) {
    // Shared card frame: full width, a 12 dp rounded background and a 1 dp border from the
    // palette, with 16 dp padding around the content column.
    val shape = RoundedCornerShape(12.dp)
    Column(
        Modifier.fillMaxWidth().background(palette.cardBackground, shape).border(1.dp, palette.cardBorder, shape).padding(16.dp),
    ) { content() }
}

@Composable
private fun Stat(palette: OccupancyTrendPalette, label: String, value: String, sub: String, modifier: Modifier) {
    // Same frame as Card, but with 12 dp padding and the caller's modifier, which carries the
    // weight that splits the row into equal halves.
    val shape = RoundedCornerShape(12.dp)
    Column(modifier.background(palette.cardBackground, shape).border(1.dp, palette.cardBorder, shape).padding(12.dp)) {
        Text(label, color = palette.statLabel, fontSize = 12.sp)
        Text(value, color = palette.statValue, fontSize = 24.sp, fontWeight = FontWeight.Bold)
        Text(sub, color = palette.statSubtext, fontSize = 12.sp)
    }
}
