/*
 * Turns a schedule item's reservation and booking data into SessionState values and then into the
 * two badges a session card shows. resolveSessionState reads seat and waitlist counts for the
 * availability badge, and resolveEventState reads event and booking status for the session badge.
 * mapV2SessionBadges builds labels either from server badge configuration or from the item's
 * display strings, and takes a server style through toBadgeLabelStyle when it maps, otherwise a
 * theme style from badgeLabelStyleFor on the resolved state. The theme is read from
 * AppThemeProvider on each call.
 */
package app.session.badge

import com.albelix.mfClass.model.BookingStatus
import com.albelix.mfClass.model.EventStatus
import com.albelix.mfClass.model.MFBookingBadges
import com.albelix.mfClass.model.MFScheduleItem
import com.albelix.v2.sessions.model.MFAStatusLabelStyle
import theme.AppThemeProvider
import rh.ColorMapper

/**
 * A missing reservation or availability gives FULL, attended == true wins before any count is
 * read, and a null available count is treated as zero. Example: not BOOKED, available 0, waitlist
 * 4, capacity 4 gives FULL; with waitlist 3 and waitlist enabled it gives WAITLIST.
 */
fun MFScheduleItem.resolveSessionState(): SessionState {
    val reservation = this.reservation ?: return SessionState.FULL
    if (reservation.attended == true) return SessionState.ATTENDED
    val availability = reservation.availability ?: return SessionState.FULL
    val available = availability.available ?: 0
    val waitlist = availability.waitlist
    val waitingListCapacity = availability.waitingListCapacity

    // Branches are tried in order; since the two available < 1 branches cover every remaining
    // no-space case, the last two branches are reached only when bookingStatus is BOOKED and
    // available > 0.
    return when {
        // Booked onto the waitlist while spaces are available
        this.bookingStatus == BookingStatus.BOOKED_WAITLIST && available > 0 ->
            SessionState.AVAILABLE

        // Not booked and spaces are available
        this.bookingStatus != BookingStatus.BOOKED && available > 0 ->
            SessionState.AVAILABLE

        // Not booked and all waitlist slots are taken
        this.bookingStatus != BookingStatus.BOOKED &&
            waitlist != null &&
            waitingListCapacity != null &&
            waitingListCapacity > 0 &&
            waitlist == waitingListCapacity -> SessionState.FULL

        // Waitlist-enabled event with no spaces left
        this.isWaitListEnabled && available < 1 -> SessionState.WAITLIST

        // No waitlist and no spaces left
        !this.isWaitListEnabled && available < 1 -> SessionState.FULL

        // Waitlist-enabled event with a known waitlist count
        this.isWaitListEnabled && waitlist != null && waitlist >= 0 ->
            SessionState.WAITLIST

        else -> SessionState.FULL
    }
}

/**
 * A cancelled event gives CANCELLED whatever the booking status.
 */
fun MFScheduleItem.resolveEventState(): SessionState {
    if (this.eventStatus == EventStatus.CANCELLED) return SessionState.CANCELLED
    // On a changed event only the listed booking statuses keep their own mapping below; any other,
    // such as CHECKED_IN or BOOKED_NO_SHOW_UP, shows CHANGED.
    if (this.eventStatus == EventStatus.CHANGED) {
        when (this.bookingStatus) {
            BookingStatus.BOOKED, BookingStatus.BOOKED_WAITLIST,
            BookingStatus.CANCELLED, BookingStatus.CANCELLED_BY_USER,
            BookingStatus.NOTIFIED, BookingStatus.TENTATIVE,
            BookingStatus.BOOKED_LATE_CANCELLED -> Unit // handled below
            else -> return SessionState.CHANGED
        }
    }
    // This when lists every BookingStatus with no else, so a new value fails to compile until it
    // is mapped here.
    return when (this.bookingStatus) {
        BookingStatus.BOOKED -> SessionState.BOOKED

        BookingStatus.BOOKED_WAITLIST -> SessionState.WAITLISTED

        BookingStatus.CANCELLED -> SessionState.CANCELLED

        BookingStatus.CANCELLED_BY_USER -> SessionState.CHANGED

        BookingStatus.NOTIFIED -> SessionState.NOTIFIED

        BookingStatus.TENTATIVE -> SessionState.TENTATIVE

        // A late cancellation keeps the BOOKED state and so the success style.
        BookingStatus.BOOKED_LATE_CANCELLED -> SessionState.BOOKED

        BookingStatus.CHECKED_IN -> SessionState.CHECKED_IN

        // These four keep their same-named states, which badgeLabelStyleFor gives the alert style.
        BookingStatus.BOOKED_NO_SHOW_UP -> SessionState.BOOKED_NO_SHOW_UP
        BookingStatus.CANCELLED_NO_PRIVILEGE -> SessionState.CANCELLED_NO_PRIVILEGE
        BookingStatus.CANCELLED_BY_CENTER -> SessionState.CANCELLED_BY_CENTER
        BookingStatus.CANCELLED_BY_USER_TOO_LATE -> SessionState.CANCELLED_BY_USER_TOO_LATE

        // The reservations list's statuses: cancelled and waiting keep their states, the others
        // show CHANGED like any status without a state of its own.
        BookingStatus.CANCELED -> SessionState.CANCELLED
        BookingStatus.WAITING_LIST -> SessionState.WAITLISTED
        BookingStatus.UNBOOKED, BookingStatus.WAITING_READY, BookingStatus.BOOKED_READY, BookingStatus.PENDING_READY,
        BookingStatus.APPROVED_READY, BookingStatus.PAYMENT_OVERDUE, BookingStatus.UNKNOWN, BookingStatus.APPROVED,
        BookingStatus.PENDING -> SessionState.CHANGED
    }
}

/**
 * Returns a style only when newStyleInfo exists and all three colors map; one unmappable color
 * gives null, so callers fall back to the theme style.
 */
fun MFBookingBadges.toBadgeLabelStyle(): MFAStatusLabelStyle? {
    val ns = newStyleInfo ?: return null
    val bgColor = ColorMapper.toComposeColor(ns.bgColor) ?: return null
    val color = ColorMapper.toComposeColor(ns.textColor) ?: return null
    val borderColor = ColorMapper.toComposeColor(ns.borderColor) ?: return null
    return MFAStatusLabelStyle(bgColor, color, borderColor, null)
}

/**
 * Every label built here is a Custom, whose default resolver colors are transparent, so the style
 * computed alongside it decides how it looks.
 */
fun MFScheduleItem.mapV2SessionBadges(): SessionBadges {
    // Server-configured path; a null reservation yields four nulls.
    val rawSessionBadges = if (this.reservation?.isBadgeConfigFromServer == true) {
        this.reservation?.let { r ->
            val theme = AppThemeProvider.theme
            val status = r.availableStatus?.label?.trim().orEmpty()
            // The availability label needs enabled == true and a non-blank trimmed server label; a
            // blank label is dropped.
            val availableLabel = if (r.enabled == true && r.availableStatus != null && status.isNotEmpty()) {
                Custom(label = status)
            } else null
            // A server style is preferred and is kept even when the label was dropped, for example
            // when enabled is false; the theme fallback applies only when a label exists.
            val availableStatusStyle = r.availableStatus?.toBadgeLabelStyle()
                ?: availableLabel?.let { theme.badgeLabelStyleFor(this.resolveSessionState()) }
            val sessionStatus = r.sessionStatus?.label?.trim().orEmpty()
            val eventStatusLabel = this.eventStatusDisplayShortName?.trim().orEmpty()
            val isCancelled = this.eventStatus == EventStatus.CANCELLED
            // The server session label comes first; otherwise only a cancelled event shows its own
            // trimmed short name.
            val sessionBadge = when {
                sessionStatus.isNotEmpty() -> Custom(sessionStatus)
                isCancelled && eventStatusLabel.isNotEmpty() -> Custom(eventStatusLabel)
                else -> null
            }
            // Same order as the availability style: server colors, then the theme style for
            // resolveEventState.
            val sessionBadgeStyle = r.sessionStatus?.toBadgeLabelStyle()
                ?: sessionBadge?.let { theme.badgeLabelStyleFor(this.resolveEventState()) }
            SessionBadges(availableLabel, availableStatusStyle, sessionBadge, sessionBadgeStyle)
        } ?: SessionBadges(null, null, null, null)
    } else {
        // Local path built from the item's display strings, with no server styles.
        val theme = AppThemeProvider.theme
        val isCancelled = this.eventStatus == EventStatus.CANCELLED
        val bookingStatus = this.bookingStatusDisplayShortName?.trim().orEmpty()
        // Space text is used only for an enabled reservation; a null reservation leaves it empty.
        val availableStatus = if (this.reservation?.enabled == true) {
            this.availableSpaceString?.trim().orEmpty()
        } else ""
        // A cancelled event with a booking label hides the space text. Example: cancelled, space
        // text and booking label present gives no availability badge and a Custom booking badge,
        // which the promotion below then makes primary.
        val availableLabel = if (availableStatus.isNotEmpty() && !(isCancelled && bookingStatus.isNotEmpty())) {
            Custom(availableStatus)
        } else null
        val availableStatusStyle = availableLabel?.let { theme.badgeLabelStyleFor(this.resolveSessionState()) }
        val sessionBadge = if (bookingStatus.isNotEmpty()) Custom(bookingStatus) else null
        val sessionBadgeStyle = sessionBadge?.let { theme.badgeLabelStyleFor(this.resolveEventState()) }
        SessionBadges(availableLabel, availableStatusStyle, sessionBadge, sessionBadgeStyle)
    }

    // When only a session badge exists, render it as the primary badge.
    return if (rawSessionBadges.status == null && rawSessionBadges.sessionStatus != null) {
        // The style moves with its label, and the session slots are cleared so the same badge is
        // not shown twice.
        rawSessionBadges.copy(
            status = rawSessionBadges.sessionStatus,
            statusStyle = rawSessionBadges.sessionStatusStyle,
            sessionStatus = null,
            sessionStatusStyle = null,
        )
    } else {
        // Returned unchanged when both badges, neither, or only the availability badge exist.
        rawSessionBadges
    }
}
