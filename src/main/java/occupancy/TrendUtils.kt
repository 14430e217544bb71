package occupancy

/** Reads the trend payload: its weekday rows, today's row and the hour slots of a day. */
object TrendUtils {

    /** "MONDAY", "Monday" or "Mon" to the weekday; null for anything else. */
    fun dayNameToDayOfWeek(name: String?): WeekDay? {
        val key = name?.trim()?.uppercase() ?: return null
        return WeekDay.entries.firstOrNull { it.name == key || (key.length == 3 && it.name.startsWith(key)) }
    }

    /** The weekday of the row flagged as today. */
    fun serverTodayDay(response: TrendResponse): WeekDay? =
        response.days?.firstOrNull { it.isToday == true }?.let { dayNameToDayOfWeek(it.day) }

    /** The weekday of the first row that names one. */
    fun firstListedDay(response: TrendResponse): WeekDay? =
        response.days?.firstNotNullOfOrNull { dayNameToDayOfWeek(it.day) }

    /** The club's current hour (0 when the server gives none). */
    fun serverLiveHour(response: TrendResponse): Int = response.liveHour ?: 0

    fun dayRowForUiDay(response: TrendResponse, day: WeekDay): TrendDay? =
        response.days?.firstOrNull { dayNameToDayOfWeek(it.day) == day }

    /**
     * The day's 24 hours (an hour the row does not list has 0 people), or null when the trend has
     * no row with hours for that day. On today's row, the hours before the live hour are past, the
     * live hour is current and the later ones are predicted.
     */
    fun slotsForUiDay(response: TrendResponse, day: WeekDay): List<HourSlot>? {
        val row = dayRowForUiDay(response, day) ?: return null
        val hours = row.hours?.takeIf { it.isNotEmpty() } ?: return null
        val liveHour = serverLiveHour(response)
        return (0..23).map { hour ->
            val period = when {
                row.isToday != true || hour < liveHour -> OccupancyPeriod.HISTORICAL
                hour == liveHour -> OccupancyPeriod.CURRENT
                else -> OccupancyPeriod.PREDICTED
            }
            HourSlot(hour, hours.filter { it.hour == hour }.sumOf { it.people }, period)
        }
    }
}
