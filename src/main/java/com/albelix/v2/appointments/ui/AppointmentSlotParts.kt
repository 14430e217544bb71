/*
 * Compose pieces of the appointment slots screen. They include a horizontal day picker, a per-day
 * section listing slot times with booking labels, a local-time formatter also used by the detail
 * screen, and a status chip. Days arrive as AppointmentDayItem values keyed by dayId, and slots
 * come per day. Every tap is passed back to the caller through a callback. Start times are parsed
 * as ISO offset date-times and shown in the device's time zone.
 */
package com.albelix.v2.appointments.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.appointment.AppointmentBookingStatus
import app.appointment.AppointmentSlotItem
import app.appointment.statusDisplayLabel
import app.appointment.toAppointmentBookingStatus
import app.appointment.toDisplayLabel
import app.session.badge.StatusLabelResolver
import com.albelix.v2.appointments.viewmodel.AppointmentDayItem
import com.albelix.v2.appointments.viewmodel.parseOffsetDateTime
import theme.AppTheme
import java.time.format.DateTimeFormatter

/** Where the slots screen's first load stands; only LOADING replaces the list with a spinner. */
enum class AppointmentLoadState { LOADING, LOADED, FAILED }

/** The days of the range in a row, e.g. "Thu 17"; the chosen one is filled. */
@Composable
fun AppointmentRadioStrip(
    items: List<AppointmentDayItem>,
    selectedDayId: Int?,
    theme: AppTheme,
    onSelectDay: (Int) -> Unit,
) {
    // The pattern uses the default locale, so a Thursday the 17th reads "Thu 17" in English.
    val formatter = DateTimeFormatter.ofPattern("EEE d")
    LazyRow(
        modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Lazy keys must be unique, so two items with the same dayId would make LazyRow throw.
        // Keying by dayId keeps each chip's identity when the range is rebuilt.
        items(items, key = { it.dayId }) { item ->
            val selected = item.dayId == selectedDayId
            val shape = RoundedCornerShape(16.dp)
            // A selected day is filled with the primary colour and drawn in primary.textColor; the
            // others keep only the border. Because clickable comes before padding, the padded area
            // is tappable too.
            Text(
                text = item.date.format(formatter),
                color = Color(if (selected) theme.primary.textColor else theme.primaryTextColor),
                modifier = Modifier
                    .border(1.dp, Color(theme.primary.argb()), shape)
                    .background(if (selected) Color(theme.primary.argb()) else Color.Transparent, shape)
                    .clickable { onSelectDay(item.dayId) }
                    .padding(horizontal = 12.dp, vertical = 6.dp),
            )
        }
    }
}

/**
 * One day of the list: its date, then each slot's start time and booking label above its card, or
 * "No appointments" with a tap to load the day again.
 */
@Composable
fun AppointmentDayRow(
    item: AppointmentDayItem,
    slots: List<AppointmentSlotItem>,
    isFetching: Boolean,
    accent: Color,
    secondary: Color,
    primary: Color,
    onAccent: Color,
    onLoadMore: (java.time.LocalDate) -> Unit,
    onSlotClick: (AppointmentSlotItem) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        // A full date, e.g. "Thursday 17 October" in an English locale.
        Text(
            text = item.date.format(DateTimeFormatter.ofPattern("EEEE d MMMM")),
            color = onAccent,
            fontWeight = FontWeight.SemiBold,
            fontSize = 16.sp,
        )
        // The progress bar and the "No appointments" line can both show while an empty day
        // reloads.
        if (isFetching) LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
        // Tapping the empty text asks the caller to reload only this day's date.
        if (slots.isEmpty()) {
            Text(
                text = "No appointments",
                color = secondary,
                modifier = Modifier.clickable { onLoadMore(item.date) }.padding(vertical = 8.dp),
            )
        }
        for (slot in slots) {
            // Time and label are joined with " · ", and an unreadable start time is dropped. A
            // slot at 09:30 local shows "09:30 · " followed by its label. Padding is applied
            // before clickable, so the top gap is not tappable.
            Text(
                text = listOfNotNull(localTimeOf(slot.startTime), slot.reservation.statusDisplayLabel()).joinToString(" · "),
                color = onAccent,
                modifier = Modifier.padding(top = 8.dp).clickable { onSlotClick(slot) },
            )
            // The cancel and reschedule callbacks are empty, so the card only reacts through
            // onClick, which opens the same slot as the text above it.
            AppointmentCard(
                item = slot,
                accent = accent,
                primary = primary,
                secondary = secondary,
                onCancel = {},
                onClick = { onSlotClick(slot) },
                onReschedule = {},
                surfaceVariant = Color.Transparent,
            )
        }
    }
}

/** An ISO time as local "HH:mm", or null when it can't be read. */
internal fun localTimeOf(startTime: String?): String? =
    parseOffsetDateTime(startTime)
        ?.atZoneSameInstant(java.time.ZoneId.systemDefault())
        ?.format(DateTimeFormatter.ofPattern("HH:mm"))

/** A reservation's status as a small outlined label. */
@Composable
fun StatusChip(
    status: AppointmentBookingStatus,
    color: Int,
    onCancel: () -> Unit,
    onReschedule: () -> Unit,
    resolver: StatusLabelResolver,
    modifier: Modifier = Modifier,
) {
    val shape = RoundedCornerShape(12.dp)
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // The colour Int is read as ARGB and used for both the text and the border; the label text
        // comes from the status alone.
        Text(
            text = status.toDisplayLabel(),
            color = Color(color),
            fontSize = 12.sp,
            modifier = Modifier.border(1.dp, Color(color), shape).padding(horizontal = 8.dp, vertical = 4.dp),
        )
    }
}
