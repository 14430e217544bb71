package state

import com.albelix.v2.occupancyTrend.data.DayOfWeek
import occupancy.DayComparison
import occupancy.HourSlot

/**
 * What the occupancy screen shows: the module's name, the days of the selector with the chosen one
 * and today, the chosen day's hour slots, the live figure as the server gave it, the numbers the
 * view model works out from them (live count, peak and its time, average), the hovered hour and
 * an error. The screen starts on the device's today.
 */
data class TrendUiState(
    val moduleName: String = "",
    val days: List<DayOfWeek> = DayOfWeek.entries,
    val selectedDay: DayOfWeek = DayOfWeek.today(),
    val todayDay: DayOfWeek = DayOfWeek.today(),
    val slots: List<HourSlot> = emptyList(),
    val comparison: DayComparison = DayComparison.TODAY,
    val nowHour: Int = 0,
    val liveApiStatus: String? = null,
    val liveApiLiveCount: Int? = null,
    val liveCountLocked: Boolean = false,
    val hasServerOccupancyHours: Boolean = false,
    val liveCount: Int = 0,
    val peakOccupancy: Int = 0,
    val peakOccupancyTime: String = "",
    val avgOccupancy: Int = 0,
    val hoveredHour: Int? = null,
    val errorMessage: String? = null,
) {
    /** The loaded state as the day selector's items read it (the same class). */
    typealias Success = TrendUiState
}
