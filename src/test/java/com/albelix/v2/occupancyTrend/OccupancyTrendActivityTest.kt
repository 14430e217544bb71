package com.albelix.v2.occupancyTrend

import android.app.Application
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import app.host.ParcelHelper
import clubstub.ClubStubServer
import com.albelix.module.Module
import com.github.mikephil.charting.charts.BarChart
import com.albelix.v2.occupancyTrend.data.DayOfWeek
import com.albelix.v2.occupancyTrend.repository.OccupancyRepository
import com.albelix.v2.occupancyTrend.viewmodel.OccupancyTrendViewModel
import occupancy.HourSlot
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import run.click
import run.until
import run.useStandIn
import state.TrendUiState

/** The occupancy module as it opens with its module, against the stand-in server, and its peak and average rules. */
@RunWith(RobolectricTestRunner::class)
class OccupancyTrendActivityTest {
    private val server = ClubStubServer()

    private val opened = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    @After
    fun stop() {
        // Compose's UI dispatcher outlives the test: its last frames run before the next test.
        opened.forEach { it.pause().stop().destroy() }
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        server.stop()
    }

    private fun module(id: Int) = Module.getModule(JSONObject(server.state().modules.getValue(id).toString()))

    private fun open(module: Module?): OccupancyTrendActivity {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = Intent(app, OccupancyTrendActivity::class.java)
        module?.let { intent.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(it)) }
        return Robolectric.buildActivity(OccupancyTrendActivity::class.java, intent).setup().also { opened += it }.get()
    }

    private fun chart(view: View): BarChart? =
        view as? BarChart ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { chart(group.getChildAt(it)) } }

    @Test
    fun theModuleShowsTheLiveCountPeakAndAverageAndAnotherDaysValues() {
        useStandIn(server)
        // The stand-in: 37 in the club now; Monday (factor 1.0) peaks at 95 at 18:00 and averages
        // 46 over its nine hours, Tuesday (0.8) 76 and 36.
        val activity = open(module(1004))
        val today = until(activity, layOut = true) { "37" in it && "at 18:00" in it }
        assertTrue(today.toString(), "Peak" in today && "Average" in today)
        val (day, peak, average) = if (DayOfWeek.today() == DayOfWeek.MONDAY) Triple("Tue", "76", "36") else Triple("Mon", "95", "46")
        click(activity, day)
        val shown = until(activity, layOut = true) { peak in it && average in it }
        assertTrue(shown.toString(), "37" in shown)
        // A tap on the chart's 18:00 bar shows that hour's value.
        val chart = chart(activity.window.decorView)!!
        chart.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, chart.width * 18.5f / 24, chart.height / 2f, 0))
        until(activity, layOut = true) { "18:00 · $peak people" in it }

        // A module the stand-in has no occupancy for: the request fails and its message shows.
        until(open(module(1001)), layOut = true) { "Occupancy module 1001 does not exist." in it }
        // No module: the screen closes.
        assertTrue(open(null).isFinishing)
    }

    @Test
    fun withoutServerFiguresThePeakIsTheLargestHourAndTheAverageTheWholeMeanOfTheHours() {
        val vm = OccupancyTrendViewModel(emptyMap(), OccupancyRepository())
        val slots = (0..23).map { HourSlot(it, if (it == 7) 31 else 3) }
        val state = vm.buildUiState(TrendUiState(slots = slots))
        assertEquals(31, state.peakOccupancy)
        assertEquals("07:00", state.peakOccupancyTime)
        assertEquals((31 + 23 * 3) / 24, state.avgOccupancy)
        // An empty day has no peak time.
        assertEquals("", vm.buildUiState(TrendUiState(slots = (0..23).map { HourSlot(it, 0) })).peakOccupancyTime)
    }

    @Test
    fun theServersPeakAndAverageWinOverTheHoursAndItsAtIsDropped() {
        useStandIn(server)
        val vm = OccupancyTrendViewModel(mapOf(OccupancyTrendViewModel.K_MODULE_KEY to module(1004)), OccupancyRepository())
        until { vm.uiState.value.hasServerOccupancyHours }
        vm.selectDay(DayOfWeek.MONDAY)
        val state = vm.buildUiState(vm.uiState.value.copy(slots = listOf(HourSlot(7, 500))))
        assertEquals(95, state.peakOccupancy)
        assertEquals("18:00", state.peakOccupancyTime)
        assertEquals(46, state.avgOccupancy)
    }
}
