package app.session.badge

/**
 * No status: no badge is drawn and its message is empty.
 */
object NoneStatus : BadgeStatus()
