package com.albelix.v2.utility

import android.content.Context
import com.albelix.odysseyhealthclubs.R

/** Formats an activity duration in minutes; under two hours as minutes, otherwise as hours and minutes. */
object DurationFormatter {

    fun formatMinutes(context: Context, minutes: Int): String = when {
        minutes <= 0 -> ""
        minutes < 120 -> context.getString(R.string.v2_my_bookings_duration_mins, minutes)
        else -> {
            val hours = minutes / 60
            val remaining = minutes % 60
            if (remaining == 0) context.getString(R.string.course_duration_hr, hours)
            else context.getString(R.string.v2_duration_hr_mins, hours, remaining)
        }
    }
}
