/*
 * Label-carrying badge status that StatusLabelResolver colors with the warning palette.
 */
package app.session.badge

data class Unpaid(val label: String) : BadgeStatus()
