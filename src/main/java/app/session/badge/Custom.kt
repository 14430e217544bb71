/*
 * Label-carrying badge status; mapV2SessionBadges builds only this kind, with transparent default
 * colors.
 */
package app.session.badge

data class Custom(val label: String) : BadgeStatus()
