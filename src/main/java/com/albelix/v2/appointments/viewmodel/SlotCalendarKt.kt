/*
 * Turns appointment slots into calendar data: mergeSlots joins cached and fetched slots without
 * duplicates, in start-time order. buildMonths lays every day of a range under its month, flagging
 * days with slots, and groupSlotsByDay buckets in-range slots by dayKey. Start times are strings
 * read through parseOffsetDateTime or AppointmentViewModel.slotLocalDate.
 */
package com.albelix.v2.appointments.viewmodel

import app.appointment.AppointmentSlotItem
import com.albelix.v2.appointments.ui.AppointmentCalendarDay
import com.albelix.v2.appointments.ui.AppointmentCalendarMonth
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

@JvmField
val isoUtcFormatter: DateTimeFormatter =
    DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC)

fun mergeSlots(
    apiSlots: List<AppointmentSlotItem>,
    cached: List<AppointmentSlotItem>
): List<AppointmentSlotItem> {
    // Cached slots enter the loop first, so on a repeated key the cached copy wins.
    val seen = HashSet<String>()
    val merged = ArrayList<AppointmentSlotItem>()
    (cached + apiSlots).forEach { slot ->
        // Slots without a usable id are de-duplicated by start time and title
        val key = slot.id?.takeIf { it.isNotBlank() } ?: "${slot.startTime}|${slot.title}"
        if (seen.add(key)) merged.add(slot)
    }
    // compareBy puts null keys first, so slots whose start time fails to parse lead the list; the
    // stable sort keeps merge order for equal times.
    return merged.sortedWith(compareBy { parseOffsetDateTime(it.startTime) })
}

fun parseOffsetDateTime(value: String?): OffsetDateTime? {
    if (value.isNullOrBlank()) return null
    return runCatching { OffsetDateTime.parse(value.trim()) }.getOrNull()
}

fun buildMonths(
    scrollStart: LocalDate,
    scrollEnd: LocalDate,
    monthSource: List<AppointmentSlotItem>
): List<AppointmentCalendarMonth> {
    val monthFmt = DateTimeFormatter.ofPattern("MMM yyyy")
    val dayFmt = DateTimeFormatter.ofPattern("d")
    val dowFmt = DateTimeFormatter.ofPattern("EEE")

    val monthToDays = LinkedHashMap<String, MutableList<AppointmentCalendarDay>>()
    var currentDay = scrollStart
    // Both ends are inclusive; a start after the end gives an empty list.
    while (!currentDay.isAfter(scrollEnd)) {
        val monthName = currentDay.format(monthFmt)
        val hasEvents =
            monthSource.any { slot -> AppointmentViewModel.slotLocalDate(slot.startTime) == currentDay }
        monthToDays.getOrPut(monthName) { mutableListOf() } +=
            AppointmentCalendarDay(
                id = dayKey(currentDay),
                day = currentDay.format(dayFmt),
                dayOfWeek = currentDay.format(dowFmt),
                hasEvents = hasEvents
            )
        currentDay = currentDay.plusDays(1)
    }

    // Months keep first-seen order; a range from the 30th of a 31-day month to the 2nd of the next
    // gives ids 0 and 1, with two days each.
    return monthToDays.entries.mapIndexed { index, (name, days) ->
        AppointmentCalendarMonth(id = index, month = name, days = days)
    }
}

fun groupSlotsByDay(
    slots: List<AppointmentSlotItem>,
    rangeStart: LocalDate,
    rangeEnd: LocalDate,
    attachedDays: Map<Int, LocalDate>
): LinkedHashMap<Int, List<AppointmentSlotItem>> {
    val byDay = LinkedHashMap<Int, MutableList<AppointmentSlotItem>>()
    for (slot in slots) {
        val slotDate = AppointmentViewModel.slotLocalDate(slot.startTime) ?: continue
        if (slotDate.isBefore(rangeStart) || slotDate.isAfter(rangeEnd)) continue
        val key = dayKey(slotDate)
        // dayKey has no year, so day 5 of month 3 gives 503 in every year; the attached date must
        // match exactly for the slot to be kept.
        if (attachedDays[key] != slotDate) continue
        byDay.getOrPut(key) { mutableListOf() } += slot
    }
    return LinkedHashMap(byDay.mapValues { (_, daySlots) ->
        daySlots.sortedWith(compareBy { parseOffsetDateTime(it.startTime) })
    })
}

// Packs day and month into one key: day * 100 + month
fun dayKey(date: LocalDate): Int = date.monthValue + date.dayOfMonth * 100
