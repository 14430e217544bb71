package model

import com.albelix.v2.occupancyTrend.data.DayOfWeek
import java.time.format.TextStyle
import java.util.Locale

/** The day's short name in the locale ("Tue"). */
fun DayOfWeek.localizedLabel(locale: Locale): String =
    java.time.DayOfWeek.valueOf(name).getDisplayName(TextStyle.SHORT, locale)
