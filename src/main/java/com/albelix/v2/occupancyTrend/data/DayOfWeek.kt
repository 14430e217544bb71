package com.albelix.v2.occupancyTrend.data

/** A day of the week in the occupancy screen's day selector, Monday first. */
enum class DayOfWeek {
    MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY, SUNDAY;

    companion object {
        /** The device's weekday today. */
        fun today(): DayOfWeek = entries[java.time.LocalDate.now().dayOfWeek.ordinal]
    }
}
