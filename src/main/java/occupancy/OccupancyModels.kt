package occupancy

import com.albelix.v2.occupancyTrend.data.DayOfWeek

/** The weekdays of the trend (one class with the screen's DayOfWeek). */
typealias WeekDay = DayOfWeek

/** Where the shown day stands against today in the trend's list of days. */
enum class DayComparison { TODAY, BEFORE_TODAY, AFTER_TODAY }

/** Whether an hour's bar is past, the current hour or still to come. */
enum class OccupancyPeriod { HISTORICAL, CURRENT, PREDICTED }

/** One bar of the chart: the people at the club in that hour. */
data class HourSlot(
    val hour: Int,
    val people: Int,
    val period: OccupancyPeriod = OccupancyPeriod.HISTORICAL,
)
