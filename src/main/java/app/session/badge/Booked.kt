/*
 * Label-carrying badge status that StatusLabelResolver colors with the success palette.
 */
package app.session.badge

data class Booked(val label: String) : BadgeStatus()
