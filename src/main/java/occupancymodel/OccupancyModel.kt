package occupancymodel

/** The occupancy models under the package the view model imports them from (one class each, in occupancy). */
typealias WeekDay = occupancy.WeekDay
typealias HourSlot = occupancy.HourSlot
typealias DayComparison = occupancy.DayComparison
