package com.albelix.v2.mybookings.data

import bookings.BookingCardModel
import com.albelix.mfClass.model.MFScheduleItem
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.TimeZone

/**
 * Fills the appointment start/end time fields of a ``BookingCardModel`` from
 * an ``MFScheduleItem``, formatted in the item site's time zone.
 */
internal object AppointmentCardMapper {

    /**
     * Formats a [Date] to an ISO 8601 offset string in the given [zone].
     *
     * Edge (null date): returns ""
     */
    fun toIsoString(date: Date?, zone: TimeZone): String =
        date?.toInstant()?.atZone(zone.toZoneId())?.toOffsetDateTime()
            ?.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME) ?: ""

    /**
     * Returns a copy of [card] with its appointment start/end times taken from [item], resolving
     * the time zone from ``item.site.timeZone``.
     *
     * Edge (site absent or without time zone): falls back to TimeZone.getDefault()
     */
    fun toCard(item: MFScheduleItem, card: BookingCardModel): BookingCardModel {
        val zone = item.site?.timeZone
            ?: TimeZone.getDefault() // site absent → device timezone fallback
        // Only the appointment start and end times change; all other card fields are copied as they are. A null
        // time becomes "", and a set one carries the site's offset, e.g. ...T09:00:00+01:00.
        return card.copy(
            appointmentStartTime = toIsoString(item.startTime, zone),
            appointmentEndTime = toIsoString(item.endTime, zone)
        )
    }
}
