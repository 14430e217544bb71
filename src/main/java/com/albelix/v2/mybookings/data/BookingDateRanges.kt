package com.albelix.v2.mybookings.data

import com.albelix.module.MFBookingModule
import suppliers.UtcDateFormatSupplier
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Date ranges used when fetching the booking lists.
 *
 *   - ``module`` carries configurable day offsets; ``null`` means use the
 *     fallback defaults (14 days past, 730 days future).
 *   - An offset of 0 or less also falls back to the default (14 / 730 days).
 */
internal object BookingDateRanges {

    /** Per-thread formatter used by [formatUtc]. */
    private val utcFormat: ThreadLocal<SimpleDateFormat> =
        ThreadLocal.withInitial(UtcDateFormatSupplier(3))

    /** Formats [date] with the per-thread UTC formatter. */
    fun formatUtc(date: Date): String = utcFormat.get().format(date)

    /**
     * Returns a [now − pastDays, now] UTC date pair for past-booking fetch.
     *
     * Edge:        module null or pastMidnightDays <= 0 → uses 14-day default
     */
    fun pastRange(module: MFBookingModule?): Pair<String, String> {
        // Only a positive configured offset is used. A value of 0 or a negative value behaves like
        // a missing module.
        val pastDays = if (module != null && module.pastMidnightDays > 0) module.pastMidnightDays else 14
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        // Adding to DAY_OF_MONTH rolls across month and year ends, so 14 days before the 5th lands
        // in the previous month.
        calendar.add(Calendar.DAY_OF_MONTH, -pastDays)
        // Both ends go through formatUtc, whose per-thread SimpleDateFormat keeps concurrent
        // callers from sharing one mutable formatter.
        return formatUtc(calendar.time) to formatUtc(Date())
    }

    /**
     * Returns a [now, now + untilDays] UTC date pair for future-booking fetch.
     *
     * Edge:        module null or untilMidnightDays <= 0 → uses 730-day default
     */
    fun upcomingRange(module: MFBookingModule?): Pair<String, String> {
        // The default of 730 days is about two years ahead.
        val untilDays = if (module != null && module.untilMidnightDays > 0) module.untilMidnightDays else 730
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        // The Calendar uses the device zone for the arithmetic, while the output strings are
        // formatted in UTC.
        calendar.add(Calendar.DAY_OF_MONTH, untilDays)
        return formatUtc(Date()) to formatUtc(calendar.time)
    }
}
