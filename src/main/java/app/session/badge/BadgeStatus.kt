package app.session.badge

/**
 * Status shown on a session badge. Each status but NoneStatus carries its label text.
 */
sealed class BadgeStatus
