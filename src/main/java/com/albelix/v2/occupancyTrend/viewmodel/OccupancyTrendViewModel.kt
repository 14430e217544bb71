/*
 * Keeps one TrendUiState flow for a club module. On creation it fetches the trend and live
 * payloads at the same time, keeps the trend payload in a cache, and builds hour slots, calendar
 * anchors and the peak, average and live figures from it. selectDay rebuilds the state from the
 * cache and fetches again only while nothing is cached. buildUiState reads slots, todayDay and
 * nowHour from the state it is given, so callers set those in the copy first.
 */
package com.albelix.v2.occupancyTrend.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.albelix.module.Module
import com.albelix.v2.occupancyTrend.repository.OccupancyRepository
import java.util.Locale
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import occupancyapi.LiveOccupancyResponse
import occupancyapi.TrendDay
import occupancyapi.TrendResponse
import occupancyapi.TrendUtils
import occupancymodel.DayComparison
import occupancymodel.HourSlot
import occupancymodel.WeekDay
import occupancyui.TrendUiState

/**
 * Loads occupancy trend and live data for a club module and builds the
 * live occupancy count and peak/average context from those payloads.
 */
class OccupancyTrendViewModel(
    private val launchOptions: Map<String, Any?>,
    private val repository: OccupancyRepository,
) : ViewModel() {

    companion object {
        /**
         * Key for the Module in launchOptions; getModule returns null when the entry is missing or
         * is not a Module.
         */
        const val K_MODULE_KEY = "kModuleKey"
    }

    /**
     * Set only around the fetch and kept outside uiState, so collectors of the flow do not see it.
     */
    var isLoading: Boolean = false

    private val _uiState = MutableStateFlow(
        TrendUiState(moduleName = getModule()?.name ?: "")
    )
    val uiState: StateFlow<TrendUiState> = _uiState.asStateFlow()

    /** Cached trend payload; day switches reuse it instead of refetching. */
    private var cachedTrendResponse: TrendResponse? = null

    /**
     * Declared after _uiState and the cache, so both exist before the first load reads them.
     */
    init {
        viewModelScope.launch {
            loadOccupancyData()
        }
    }

    /** Fetches the trend and live payloads in parallel, then refreshes the state. */
    private suspend fun loadOccupancyData() {
        val clubId: Int? = getModule()?.clubId
        // Without a club id nothing is fetched, and the state and isLoading stay as they are.
        if (clubId == null) return
        isLoading = true
        var trendResult: Result<TrendResponse>? = null
        var liveResult: Result<LiveOccupancyResponse>? = null
        // Both requests run at once, and runCatching turns each failure into a Result, so a failed
        // trend call does not discard the live reply.
        coroutineScope {
            val trendDeferred = async {
                runCatching { repository.fetchOccupancyTrend(clubId, getModule()?.id) }
            }
            val liveDeferred = async {
                runCatching { repository.fetchOccupancyLive(clubId, getModule()?.id) }
            }
            trendResult = trendDeferred.await()
            liveResult = liveDeferred.await()
        }
        // A failed trend fetch keeps any earlier cached payload.
        trendResult?.getOrNull()?.let { cachedTrendResponse = it }
        val live = liveResult?.getOrNull()
        val anchors = calendarAnchors(_uiState.value.selectedDay)
        // Only a trend failure sets errorMessage. A live failure leaves status and count null, so
        // buildUiState falls back to the hourly slots.
        _uiState.update { state ->
            buildUiState(
                state.copy(
                    todayDay = anchors.todayChipDay,
                    slots = slotsForDay(state.selectedDay),
                    comparison = anchors.versus,
                    nowHour = anchors.nowHour,
                    liveApiStatus = live?.status,
                    liveApiLiveCount = live?.liveCount,
                    errorMessage = trendResult?.exceptionOrNull()?.message
                )
            )
        }
        isLoading = false
    }

    /**
     * Falls back to 24 empty slots for hours 0 to 23 when nothing is cached or the day has no row.
     */
    fun slotsForDay(day: WeekDay): List<HourSlot> {
        val server = cachedTrendResponse
        if (server != null) {
            TrendUtils.slotsForUiDay(server, day)?.let { return it }
        }
        return (0..23).map { hour -> HourSlot(hour = hour, people = 0) }
    }

    data class CalendarAnchors(
        val todayChipDay: WeekDay,
        val versus: DayComparison,
        val nowHour: Int
    )

    /**
     * Places the day by its position in the server list relative to the entry flagged isToday. For
     * [Mon, Tue(today), Wed], Mon is index 0, before 1, so it is BEFORE_TODAY. With no flag, index
     * 0 counts as today; unknown days give TODAY.
     */
    private fun comparisonFor(days: List<TrendDay>?, day: WeekDay): DayComparison {
        if (days.isNullOrEmpty()) return DayComparison.TODAY
        val todayIdx = days.indexOfFirst { it.isToday == true }.coerceAtLeast(0)
        val todayWeek = TrendUtils.dayNameToDayOfWeek(days[todayIdx].day) ?: return DayComparison.TODAY
        if (todayWeek == day) return DayComparison.TODAY
        val dayIdx = days.indexOfFirst { TrendUtils.dayNameToDayOfWeek(it.day) == day }
        return when {
            dayIdx < 0 -> DayComparison.TODAY
            dayIdx < todayIdx -> DayComparison.BEFORE_TODAY
            dayIdx > todayIdx -> DayComparison.AFTER_TODAY
            else -> DayComparison.TODAY
        }
    }

    /**
     * Without a cache it returns Monday and hour 0.
     */
    fun calendarAnchors(day: WeekDay): CalendarAnchors {
        val server = cachedTrendResponse
        val versus = comparisonFor(server?.days, day)
        val todayChipDay = when {
            server == null -> WeekDay.MONDAY
            else -> TrendUtils.serverTodayDay(server) ?: TrendUtils.firstListedDay(server) ?: WeekDay.MONDAY
        }
        val nowHour = if (server == null) 0 else TrendUtils.serverLiveHour(server)
        return CalendarAnchors(todayChipDay, versus, nowHour)
    }

    fun getModule(): Module? = launchOptions[K_MODULE_KEY] as? Module

    fun buildUiState(state: TrendUiState): TrendUiState {
        val slots = state.slots
        val server = cachedTrendResponse
        val dayRow = server?.let { TrendUtils.dayRowForUiDay(it, state.selectedDay) }

        val hasHours = (dayRow?.hours?.isNotEmpty() == true)
        val peakEntry = slots.maxByOrNull { it.people }

        val peakHour = peakEntry?.hour ?: 0
        // A server time such as "at 18:00" becomes "18:00". Otherwise the busiest slot gives the
        // label, e.g. hour 7 becomes "07:00", but only if that slot has people; on a tie the
        // earliest hour wins.
        val peakExpectedRaw = dayRow?.peakExpectedTime?.trim().orEmpty()
        val peakValue = dayRow?.peakExpected ?: peakEntry?.people ?: 0
        val peakLabel = when {
            peakExpectedRaw.isNotEmpty() -> {
                val normalized = peakExpectedRaw.trim()
                if (normalized.startsWith("at ", ignoreCase = true)) normalized.substring(3).trim()
                else normalized
            }
            slots.isNotEmpty() && (peakEntry?.people ?: 0) > 0 ->
                String.format(Locale.getDefault(), "%02d:00", peakHour)
            else -> ""
        }

        // Integer mean, e.g. 250 people over 24 slots gives 10.
        val dayAvg = dayRow?.averagePerHour
            ?: if (slots.isNotEmpty()) slots.sumOf { it.people } / slots.size else 0

        // The fallback reads today's slots, not the selected day's; getOrNull yields 0 when
        // nowHour is out of range.
        val nowSlots = slotsForDay(state.todayDay)
        val livePeopleFallback = nowSlots.getOrNull(state.nowHour)?.people ?: 0
        // A locked live count is reported as zero.
        val livePeople = if (state.liveCountLocked) {
            0
        } else {
            // The API count is used only when the status equals "live" ignoring case and a count
            // is present.
            val live = state.liveApiStatus?.equals("live", ignoreCase = true) == true
            if (live) state.liveApiLiveCount ?: livePeopleFallback else livePeopleFallback
        }

        return state.copy(
            hasServerOccupancyHours = hasHours,
            liveCount = livePeople,
            peakOccupancy = peakValue,
            peakOccupancyTime = peakLabel,
            avgOccupancy = dayAvg,
        )
    }

    /**
     * Changes only hoveredHour, without rebuilding the derived figures.
     */
    fun onHover(hour: Int?) {
        _uiState.update { it.copy(hoveredHour = hour) }
    }

    /**
     * Clears any error and the hover, then rebuilds from the cache straight away.
     */
    fun selectDay(day: WeekDay) {
        val anchors = calendarAnchors(day)
        _uiState.update { state ->
            buildUiState(
                state.copy(
                    errorMessage = null,
                    selectedDay = day,
                    todayDay = anchors.todayChipDay,
                    slots = slotsForDay(day),
                    comparison = anchors.versus,
                    nowHour = anchors.nowHour,
                    hoveredHour = null
                )
            )
        }
        // A reload uses whatever selectedDay the state holds once the fetch finishes.
        if (cachedTrendResponse == null) {
            viewModelScope.launch { loadOccupancyData() }
        }
    }
}
