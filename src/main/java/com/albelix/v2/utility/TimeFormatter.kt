package com.albelix.v2.utility

import android.content.Context
import java.util.Date
import java.util.TimeZone

/**
 * Formats instants into the given timezone using the device's
 * 12h/24h preference, with lowercase "am"/"pm".
 */
object TimeFormatter {

    fun format(context: Context, date: Date?, zone: TimeZone?): String {
        if (date == null) return ""

        val formatter = android.text.format.DateFormat.getTimeFormat(context)
        formatter.timeZone = zone ?: TimeZone.getDefault()
        return formatter.format(date)
            .replace("AM", "am")
            .replace("PM", "pm")
    }
}
