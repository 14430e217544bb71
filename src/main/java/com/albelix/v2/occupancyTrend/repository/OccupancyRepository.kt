package com.albelix.v2.occupancyTrend.repository

import occupancy.LiveOccupancyResponse
import occupancy.TrendResponse

/**
 * The occupancy screen's requests as suspending calls: the club's trend per weekday and hour, and
 * its live figure. A failed request throws with the server's message.
 */
class OccupancyRepository {

    suspend fun fetchOccupancyTrend(clubId: Int, moduleId: Int?): TrendResponse =
        com.albelix.v2.occupancyTrend.repository.fetchOccupancyTrend(clubId, moduleId?.toLong()) as TrendResponse

    suspend fun fetchOccupancyLive(clubId: Int, moduleId: Int?): LiveOccupancyResponse =
        refreshOccupancyTrend(clubId, moduleId?.toLong()) as LiveOccupancyResponse
}
