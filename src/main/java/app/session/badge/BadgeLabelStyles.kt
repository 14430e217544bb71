/*
 * Maps every SessionState to one of four themed label styles (alert, warning, success or info),
 * each built from the receiver theme's colors.
 */
package app.session.badge

import androidx.compose.ui.graphics.Color
import com.albelix.v2.sessions.model.MFAStatusLabelStyle
import theme.AppTheme

/**
 * The when has no else, so a new SessionState fails to compile until it is put in a group here.
 */
fun AppTheme.badgeLabelStyleFor(key: SessionState): MFAStatusLabelStyle = when (key) {
    // Arguments are background, text and border; the border repeats the background, so no separate
    // outline shows, and the fourth field stays null.
    SessionState.FULL, SessionState.CANCELLED, SessionState.BOOKED_NO_SHOW_UP, SessionState.CANCELLED_BY_CENTER, SessionState.CANCELLED_BY_USER_TOO_LATE, SessionState.CANCELLED_NO_PRIVILEGE -> MFAStatusLabelStyle(
        Color(secondary.alertBackground()),
        Color(status.alert.foreground),
        Color(secondary.alertBackground()),
        null,
    )

    // Waiting and not-yet-confirmed states share the warning colors.
    SessionState.WAITLIST, SessionState.WAITLISTED, SessionState.NOTIFIED, SessionState.TENTATIVE -> MFAStatusLabelStyle(
        Color(status.warning.background),
        Color(status.warning.foreground),
        Color(status.warning.background),
        null,
    )

    // AVAILABLE shares the success look with booked and attended states.
    SessionState.BOOKED, SessionState.AVAILABLE, SessionState.ATTENDED, SessionState.PARTICIPATION -> MFAStatusLabelStyle(
        Color(secondary.successBackground()),
        Color(status.success.foreground),
        Color(secondary.successBackground()),
        null,
    )

    SessionState.CHANGED, SessionState.CHECKED_IN -> MFAStatusLabelStyle(
        Color(secondary.infoBackground()),
        Color(status.info.foreground),
        Color(secondary.infoBackground()),
        null,
    )
}
