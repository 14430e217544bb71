package occupancyapi

/** The occupancy payloads under the package the view model imports them from (one class each, in occupancy). */
typealias TrendResponse = occupancy.TrendResponse
typealias TrendDay = occupancy.TrendDay
typealias LiveOccupancyResponse = occupancy.LiveOccupancyResponse
typealias TrendUtils = occupancy.TrendUtils
