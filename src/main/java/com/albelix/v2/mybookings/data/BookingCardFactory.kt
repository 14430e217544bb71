package com.albelix.v2.mybookings.data

import android.content.Context
import android.graphics.Color
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.graphics.toArgb
import bookings.AttendedStatus
import bookings.BookedStatus
import bookings.BookingCardModel
import bookings.BookingType
import bookings.CancelledStatus
import bookings.BookingStatus as CardStatus
import bookings.DefaultStatus
import bookings.WaitingStatus
import com.albelix.mfClass.model.BookingStatus
import com.albelix.mfClass.model.EventStatus
import com.albelix.mfClass.model.MFScheduleItem
import com.albelix.odysseyhealthclubs.R
import com.albelix.v2.utility.DurationFormatter
import com.albelix.v2.utility.TimeFormatter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import theme.AppThemeProvider

/**
 * Pure mapping from ``MFScheduleItem`` to ``BookingCardModel``. All formatting
 * and status resolution live here.
 *
 * Status precedence:
 *  1. reservation exists AND isBadgeConfigFromServer == true AND sessionStatus.label non-empty:
 *     a. inner fallback — attended → success fill; else bookingStatus switch
 *        (CANCELED → alert fill, WAITING_LIST → warning fill, BOOKED → success
 *        fill, else accent fill)
 *     b. label = sessionStatus.label; bg/text = newStyleInfo parse, each falling
 *        back to the matching fallback field; border = newStyleInfo parse, falling
 *        back to the resolved background
 *  2. else reservation exists AND attended == true → "Attended", success fill
 *  3. else if item.eventStatus == CANCELLED → CancelledStatus, alert fill
 *  4. else bookingStatus mapping; the trimmed bookingStatusDisplayShortName wins
 *     when non-empty, otherwise a string resource per status:
 *     - ``CANCELED`` → CancelledStatus (mf_status_display_cancelled; alert fill)
 *     - ``WAITING_LIST`` → WaitingStatus (mf_status_display_booked_waiting; warning fill)
 *     - ``BOOKED`` → BookedStatus (mf_booking_success_title; success fill)
 *     - ``UNBOOKED``, ``WAITING_READY``, ``BOOKED_READY``, ``PENDING_READY``,
 *       ``APPROVED_READY``, ``PAYMENT_OVERDUE`` → DefaultStatus
 *       (mf_status_displayname_unbooked; accent fill)
 *     - ``UNKNOWN``, ``APPROVED``, ``PENDING`` → DefaultStatus
 *       (mf_status_displayname_unknown; accent fill)
 *     - a null bookingStatus throws
 *
 * Date labels are derived from ``startTime`` in the item-site timezone; the
 * day suffix is English.
 */
internal object BookingCardFactory {

    /**
     * Parses a newStyleInfo hex color string, tolerating a missing ``#`` and
     * surrounding whitespace. Returns null for null/blank/malformed input.
     */
    fun parseHexColor(text: String?): Int? {
        // Trimming comes before the prefix is stripped, so " #1A2B3C " and "1A2B3C" both become
        // "#1A2B3C". Input that is empty after stripping returns null without calling parseColor.
        val hex = text?.trim()?.removePrefix("#").orEmpty()
        if (hex.isEmpty()) return null
        return try {
            // parseColor throws IllegalArgumentException for an unknown color. Returning null here
            // lets each caller fall back to its theme color.
            Color.parseColor("#$hex")
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    /**
     * Maps [item] to a render-ready [BookingCardModel].
     */
    fun toCard(context: Context, item: MFScheduleItem): BookingCardModel {
        // The booking type is resolved first so that both the early return and the full card are
        // tagged with it.
        val bookingType = BookingType.from(item.bookingType)

        val startDate = item.startTime
            ?: // No start time → the card renders a bare unknown-status
            // treatment so the row still has a tap target / identity.
            return BookingCardModel(
                id = item.id ?: item.eventId ?: "",
                sessionEventId = (item.eventId?.trim() ?: "")
                    .ifEmpty { item.id?.trim() ?: "" },
                detailNavigationAvailable = item.detailNavigationAvailable != false &&
                    (item.eventId?.trim() ?: "").ifEmpty { item.id?.trim() ?: "" }.isNotEmpty(),
                title = item.title ?: "",
                location = "",
                subLocation = "",
                startTime = "",
                durationLabel = "",
                weekday = "",
                dayOfMonth = "",
                daySuffix = "",
                month = "",
                status = DefaultStatus(
                    label = item.bookingStatusDisplayShortName
                        ?: context.getString(R.string.mf_status_displayname_unknown),
                    backgroundColor = ComposeColor(AppThemeProvider.theme.tintAndShade.surface).toArgb(),
                    textColor = ComposeColor(AppThemeProvider.theme.primary.onSurface).toArgb(),
                    borderColor = ComposeColor(AppThemeProvider.theme.tintAndShade.surface).toArgb(),
                )
            ).copy(bookingType = bookingType).let { card ->
                if (bookingType == BookingType.APPOINTMENT) {
                    // A card with no start time still goes through the appointment mapper, and its
                    // startTime comes out as "".
                    AppointmentCardMapper.toCard(item, card)
                } else {
                    card
                }
            }

        // Resolve the item-site timezone; fall back to the device zone when
        // site data is absent or carries no timezone.
        val timeZone: TimeZone = item.site?.timeZone ?: TimeZone.getDefault()

        // Client-derived date labels in the item-site zone.
        val dayFormat = SimpleDateFormat("EEE", Locale.getDefault()).apply {
            // The weekday and month formatters share the site zone with the Calendar below.
            // Without that, near midnight the weekday or month could disagree with the day number.
            this.timeZone = timeZone
        }
        val monthFormat = SimpleDateFormat("MMM", Locale.getDefault()).apply {
            this.timeZone = timeZone
        }
        // DAY_OF_MONTH is read in the site zone, matching dateLabel and monthLabel.
        val calendar = Calendar.getInstance(timeZone).apply { time = startDate }
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        // Display names, trimmed. A lone name, whichever it is, takes the
        // first slot.
        val subSiteProfile = item.subSite?.name?.trim() ?: ""
        val siteProfile = item.site?.name?.trim() ?: ""
        val (subSiteName, siteName) = when {
            subSiteProfile.isNotEmpty() && siteProfile.isNotEmpty() -> {
                // siteName is non-empty only when both names exist. A site name alone, such as
                // "Gym", gives ("Gym", "").
                subSiteProfile to siteProfile
            }
            subSiteProfile.isNotEmpty() -> subSiteProfile to ""
            siteProfile.isNotEmpty() -> siteProfile to ""
            else -> "" to ""
        }

        // Duration from the start→end interval, rounded up to whole minutes.
        // A null end time or a non-positive interval renders ``""``.
        val endDate = item.endTime
        // A null end time yields 0, which leads to an empty durationText.
        val intervalMillis = endDate?.time?.minus(startDate.time) ?: 0L
        // Adding 59_999 before dividing rounds up to whole minutes. For example, 90_000 ms gives
        // 2, 60_000 ms gives 1, and 1 ms gives 1. A negative interval such as -30_000 ms gives 0.
        val intervalMinutes = ((intervalMillis + 59_999L) / 60_000L).toInt()

        val durationText = when {
            endDate != null && intervalMillis > 0L && intervalMinutes > 0 ->
                DurationFormatter.formatMinutes(context, intervalMinutes)
            else -> ""
        }

        // The start time is formatted in the same site zone as the date labels.
        val timeText = TimeFormatter.format(context, startDate, timeZone)

        // Fallback color tuples for the status badges below (and the
        // server-configured badge's per-field fallbacks).
        val warningFallback = BadgeFallbackStyle(
            backgroundColor = ComposeColor(AppThemeProvider.theme.status.warning.light).toArgb(),
            textColor = ComposeColor(AppThemeProvider.theme.status.warning.base).toArgb(),
            borderColor = ComposeColor(AppThemeProvider.theme.status.warning.light).toArgb(),
        )
        // In each fallback tuple the border equals the background, so the badge outline blends
        // into the fill.
        val successFallback = BadgeFallbackStyle(
            backgroundColor = ComposeColor(AppThemeProvider.theme.secondary.successSurface).toArgb(),
            textColor = ComposeColor(AppThemeProvider.theme.status.success.base).toArgb(),
            borderColor = ComposeColor(AppThemeProvider.theme.secondary.successSurface).toArgb(),
        )
        val alertFallback = BadgeFallbackStyle(
            backgroundColor = ComposeColor(AppThemeProvider.theme.secondary.alertSurface).toArgb(),
            textColor = ComposeColor(AppThemeProvider.theme.status.alert.base).toArgb(),
            borderColor = ComposeColor(AppThemeProvider.theme.secondary.alertSurface).toArgb(),
        )
        val accentFallback = BadgeFallbackStyle(
            backgroundColor = ComposeColor(AppThemeProvider.theme.tintAndShade.surface).toArgb(),
            textColor = ComposeColor(AppThemeProvider.theme.primary.onSurface).toArgb(),
            borderColor = ComposeColor(AppThemeProvider.theme.tintAndShade.surface).toArgb(),
        )

        val reservation = item.reservation
        // The branch order is the precedence. For example, an attended reservation on a cancelled
        // event shows "Attended", because #2 is checked before #3.
        val status: CardStatus = when {
            // Precedence #1: a server-configured session status badge wins.
            reservation != null &&
                reservation.isBadgeConfigFromServer == true &&
                (reservation.sessionStatus?.label?.trim()?.isNotEmpty() == true) -> {
                val session = reservation.sessionStatus
                val info = session?.newStyleInfo
                // #1a inner fallback — attended wins a success fill;
                // otherwise the booking-status switch picks the fill tuple.
                val fallback = if (reservation.attended == true) {
                    // Attendance overrides bookingStatus when choosing the fill for a server
                    // badge.
                    successFallback
                } else {
                    when (item.bookingStatus) {
                        BookingStatus.CANCELED -> alertFallback
                        BookingStatus.WAITING_LIST -> warningFallback
                        BookingStatus.BOOKED -> successFallback
                        else -> accentFallback
                    }
                }
                // #1b label override, then per-field parse with fallback;
                // the border falls back to the resolved background.
                val backgroundColor = parseHexColor(info?.bgColor) ?: fallback.backgroundColor
                // If the server sends bgColor "#112233" and no border, the border is also #112233
                // and does not use the fallback border.
                DefaultStatus(
                    label = session.label.trim(),
                    backgroundColor = backgroundColor,
                    textColor = parseHexColor(info?.textColor) ?: fallback.textColor,
                    borderColor = parseHexColor(info?.borderColor) ?: backgroundColor,
                )
            }
            // Precedence #2: attended without a server badge config.
            reservation != null && reservation.attended == true -> AttendedStatus(
                label = context.getString(R.string.mf_event_attended),
                backgroundColor = successFallback.backgroundColor,
                textColor = successFallback.textColor,
                borderColor = successFallback.borderColor,
            )
            else -> {
                val bookingStatus = item.bookingStatus
                // A short name that is only whitespace counts as empty, so the status string
                // resource is used instead.
                val shortName = item.bookingStatusDisplayShortName?.trim() ?: ""
                // Precedence #3: eventStatus-first. A cancelled EVENT renders
                // CancelledStatus whatever the bookingStatus.
                when {
                    // This is checked before bookingStatus, so a BOOKED reservation on a cancelled
                    // event still shows as cancelled.
                    item.eventStatus == EventStatus.CANCELLED -> CancelledStatus(
                        label = shortName.ifEmpty {
                            context.getString(R.string.mf_status_display_cancelled)
                        },
                        backgroundColor = alertFallback.backgroundColor,
                        textColor = alertFallback.textColor,
                        borderColor = alertFallback.borderColor,
                    )
                    bookingStatus == BookingStatus.CANCELED -> CancelledStatus(
                        label = shortName.ifEmpty {
                            context.getString(R.string.mf_status_display_cancelled)
                        },
                        backgroundColor = alertFallback.backgroundColor,
                        textColor = alertFallback.textColor,
                        borderColor = alertFallback.borderColor,
                    )
                    bookingStatus == BookingStatus.WAITING_LIST -> WaitingStatus(
                        label = shortName.ifEmpty {
                            context.getString(R.string.mf_status_display_booked_waiting)
                        },
                        backgroundColor = warningFallback.backgroundColor,
                        textColor = warningFallback.textColor,
                        borderColor = warningFallback.borderColor,
                    )
                    bookingStatus == BookingStatus.BOOKED -> BookedStatus(
                        label = shortName.ifEmpty {
                            context.getString(R.string.mf_booking_success_title)
                        },
                        backgroundColor = successFallback.backgroundColor,
                        textColor = successFallback.textColor,
                        borderColor = successFallback.borderColor,
                    )
                    // UNBOOKED and the READY/overdue group below share the same label resource and
                    // the accent fill.
                    bookingStatus == BookingStatus.UNBOOKED -> DefaultStatus(
                        label = shortName.ifEmpty {
                            context.getString(R.string.mf_status_displayname_unbooked)
                        },
                        backgroundColor = accentFallback.backgroundColor,
                        textColor = accentFallback.textColor,
                        borderColor = accentFallback.borderColor,
                    )
                    bookingStatus == BookingStatus.WAITING_READY ||
                        bookingStatus == BookingStatus.BOOKED_READY ||
                        bookingStatus == BookingStatus.PENDING_READY ||
                        bookingStatus == BookingStatus.APPROVED_READY ||
                        bookingStatus == BookingStatus.PAYMENT_OVERDUE -> DefaultStatus(
                        label = shortName.ifEmpty {
                            context.getString(R.string.mf_status_displayname_unbooked)
                        },
                        backgroundColor = accentFallback.backgroundColor,
                        textColor = accentFallback.textColor,
                        borderColor = accentFallback.borderColor,
                    )
                    // These statuses fall back to the "unknown" label, not the "unbooked" one. Any
                    // bookingStatus not listed, including null, reaches the throw.
                    bookingStatus == BookingStatus.UNKNOWN ||
                        bookingStatus == BookingStatus.APPROVED ||
                        bookingStatus == BookingStatus.PENDING -> DefaultStatus(
                        label = shortName.ifEmpty {
                            context.getString(R.string.mf_status_displayname_unknown)
                        },
                        backgroundColor = accentFallback.backgroundColor,
                        textColor = accentFallback.textColor,
                        borderColor = accentFallback.borderColor,
                    )
                    // A null bookingStatus has no mapping.
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }

        // id keeps item.id untrimmed, while eventId prefers the trimmed eventId and then the
        // trimmed id. Navigation is on unless the flag is explicitly false, and it also needs that
        // eventId to be non-empty.
        val card = BookingCardModel(
            id = item.id ?: item.eventId ?: "",
            sessionEventId = (item.eventId?.trim() ?: "")
                .ifEmpty { item.id?.trim() ?: "" },
            detailNavigationAvailable = item.detailNavigationAvailable != false &&
                (item.eventId?.trim() ?: "").ifEmpty { item.id?.trim() ?: "" }.isNotEmpty(),
            title = item.title ?: "",
            location = subSiteName,
            subLocation = siteName,
            startTime = timeText,
            durationLabel = durationText,
            weekday = dayFormat.format(startDate),
            dayOfMonth = day.toString(),
            daySuffix = when {
                // The 11–13 check comes before the last-digit rules. For example, 11 and 13 give
                // "th", 21 gives "st", 22 gives "nd", and 23 gives "rd".
                day % 100 in 11..13 -> "th"
                day % 10 == 1 -> "st"
                day % 10 == 2 -> "nd"
                day % 10 == 3 -> "rd"
                else -> "th"
            },
            month = monthFormat.format(startDate),
            status = status,
        ).copy(bookingType = bookingType)
        // Appointments additionally carry ISO start/end times in the
        // item-site zone.
        return if (bookingType == BookingType.APPOINTMENT) {
            // The mapper overwrites startTime and endTime, so it has to run on the finished card,
            // after bookingType is set.
            AppointmentCardMapper.toCard(item, card)
        } else {
            card
        }
    }
}
