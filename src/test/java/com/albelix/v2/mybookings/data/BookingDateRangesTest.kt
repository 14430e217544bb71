/*
 * Checks how many days BookingDateRanges spans into the past and the future: the module's own day
 * counts when they are set, and 14 and 730 days otherwise.
 */
package com.albelix.v2.mybookings.data

import com.albelix.module.MFBookingModule
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Test

class BookingDateRangesTest {
    private fun days(range: Pair<String, String>): Long {
        val utc = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        val millis = utc.parse(range.second)!!.time - utc.parse(range.first)!!.time
        // Rounding to whole days absorbs offsets of less than a day, so 3 days minus a few hours
        // still counts as 3.
        return Math.round(millis / 86_400_000.0)
    }

    @Test
    fun aPositiveModuleOffsetBoundsTheListsElseTheDefaultsDo() {
        val module = MFBookingModule().apply { pastMidnightDays = 3; untilMidnightDays = 10 }
        val unset = MFBookingModule()
        assertEquals(3L, days(BookingDateRanges.pastRange(module)))
        assertEquals(10L, days(BookingDateRanges.upcomingRange(module)))
        // A module with no offsets set falls back to 14 past days.
        assertEquals(14L, days(BookingDateRanges.pastRange(unset)))
        // A null module falls back to 730 upcoming days.
        assertEquals(730L, days(BookingDateRanges.upcomingRange(null)))
    }
}
