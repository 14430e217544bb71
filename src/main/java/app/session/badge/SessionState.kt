package app.session.badge

/**
 * State of a session or of the member's booking on it, as resolved from an MFScheduleItem; each
 * state picks a badge style (see badgeLabelStyleFor).
 */
enum class SessionState {
    AVAILABLE,
    FULL,
    WAITLIST,
    WAITLISTED,
    BOOKED,
    ATTENDED,
    BOOKED_NO_SHOW_UP,
    CANCELLED,
    CANCELLED_BY_CENTER,
    CANCELLED_BY_USER_TOO_LATE,
    CANCELLED_NO_PRIVILEGE,
    CHANGED,
    CHECKED_IN,
    NOTIFIED,
    PARTICIPATION,
    TENTATIVE,
}
