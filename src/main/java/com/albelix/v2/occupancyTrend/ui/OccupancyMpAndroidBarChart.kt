/*
 * Bridges Compose to MPAndroidChart's view-based BarChart through AndroidView and draws a legend
 * row beneath it. The chart view is created once and then reconfigured on each update pass from
 * the current arguments: the data set, per-bar colours, axes, scale top, tap listener and
 * highlight. Taps go back out through onBarSelected as an hour value, and the highlight set at the
 * end of each update comes from selectedIndex.
 */
package com.albelix.v2.occupancyTrend.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import occupancy.DayComparison
import occupancy.HourSlot
import occupancy.OccupancyPeriod

/**
 * The day's hours as a bar chart (MPAndroidChart's BarChart): past hours in the history colour, the
 * current hour in the today line colour and the hours still to come in the today bar colour; the bar
 * at selectedIndex is marked. A tapped bar reports its hour (null when a tap hits none). unitLimit,
 * when set, fixes the top of the scale. The legend names today's bars only when the day is today.
 */
@JvmName("OccupancyMpAndroidBarChart_RuVP8AE")
@Composable
fun OccupancyMpAndroidBarChart(
    entries: List<HourSlot>,
    selectedIndex: Int,
    comparison: DayComparison,
    unitLimit: Int?,
    onBarSelected: (Int?) -> Unit,
    modifier: Modifier = Modifier,
    todayLineColor: Color,
    todayBarColor: Color,
    historyLineColor: Color,
    historyBarColor: Color,
    selectedBarColor: Color,
    xAxisTextColor: Color,
    yAxisTextColor: Color,
    yAxisGridColor: Color,
    todayLegendColor: Color,
    legendTodayLabel: String,
    legendHistoryLabel: String,
) {
    Column(modifier) {
        // factory builds the BarChart once; update reruns when the arguments it reads change, so
        // every setting below is applied again rather than kept from the last pass.
        AndroidView(
            factory = { context -> BarChart(context) },
            modifier = Modifier.fillMaxWidth().height(200.dp),
            update = { chart ->
                val set = BarDataSet(entries.map { BarEntry(it.hour.toFloat(), it.people.toFloat()) }, legendHistoryLabel)
                set.colors = entries.map {
                    // The colour list runs parallel to entries by index. CURRENT bars take the
                    // today line colour and history bars the history bar colour, while
                    // historyLineColor only colours the legend swatch.
                    when (it.period) {
                        OccupancyPeriod.HISTORICAL -> historyBarColor
                        OccupancyPeriod.CURRENT -> todayLineColor
                        OccupancyPeriod.PREDICTED -> todayBarColor
                    }.toArgb()
                }
                set.highLightColor = selectedBarColor.toArgb()
                chart.xAxis.valueFormatter = OccupancyHourAxisFormatter()
                chart.xAxis.textColor = xAxisTextColor.toArgb()
                chart.axisLeft.textColor = yAxisTextColor.toArgb()
                chart.axisLeft.gridColor = yAxisGridColor.toArgb()
                chart.axisRight.isEnabled = false
                if (unitLimit != null) chart.axisLeft.setAxisMaximum(unitLimit.toFloat()) else chart.axisLeft.resetAxisMaximum()
                chart.data = BarData(set)
                chart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                    // The reported value is the bar's x, which is its hour and not its position in
                    // entries: a tap on the 14 h bar reports 14 even when that bar is the third
                    // entry.
                    override fun onValueSelected(e: Entry?, h: Highlight?) = onBarSelected(e?.x?.toInt())
                    override fun onNothingSelected() = onBarSelected(null)
                })
                chart.highlightValue(entries.getOrNull(selectedIndex)?.hour?.toFloat() ?: Float.NaN, 0)
            },
        )
        // Both legend texts share xAxisTextColor with the chart's hour labels; for any comparison
        // other than TODAY, only the history item remains.
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
            if (comparison == DayComparison.TODAY) LegendItem(todayLegendColor, legendTodayLabel, xAxisTextColor)
            LegendItem(historyLineColor, legendHistoryLabel, xAxisTextColor)
        }
    }
}

/**
 * One legend entry: a 10 dp square in the swatch colour, followed by the label in 12 sp. The
 * label's leading space is the only gap between them.
 */
@Composable
private fun LegendItem(swatch: Color, label: String, textColor: Color) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.size(10.dp).background(swatch))
        Text(" $label", color = textColor, fontSize = 12.sp)
    }
}
