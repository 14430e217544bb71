package occupancy

/**
 * The club's live occupancy: the feed's status ("live" when the count is current) and the number
 * of people in the club now. Either may be missing.
 */
class LiveOccupancyResponse(
    val status: String?,
    val liveCount: Int?,
)
