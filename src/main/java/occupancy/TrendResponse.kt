package occupancy

/**
 * The club's occupancy trend: one row per weekday with its people per hour, the weekday that is
 * today at the club and the club's current hour.
 */
class TrendResponse(
    val days: List<TrendDay>?,
    val liveHour: Int?,
)

/**
 * One weekday of the trend: its name ("MONDAY"), whether it is today, the people per hour, and the
 * day's expected peak (people and time, e.g. "at 18:00") and average per hour when the server gives them.
 */
class TrendDay(
    val day: String?,
    val isToday: Boolean?,
    val hours: List<TrendHour>?,
    val peakExpected: Int?,
    val peakExpectedTime: String?,
    val averagePerHour: Int?,
)

/** The people at the club in one hour of the day (0-23). */
class TrendHour(
    val hour: Int,
    val people: Int,
)
