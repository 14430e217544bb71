package app.session.badge

import com.albelix.v2.sessions.model.MFAStatusLabelStyle

/** The two badges of a session (availability and session/booking status), each with its style. */
data class SessionBadges(
    val status: BadgeStatus?,
    val statusStyle: MFAStatusLabelStyle?,
    val sessionStatus: BadgeStatus?,
    val sessionStatusStyle: MFAStatusLabelStyle?,
)
