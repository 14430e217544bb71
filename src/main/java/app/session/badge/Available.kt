/*
 * Label-carrying badge status that StatusLabelResolver colors with the success palette.
 */
package app.session.badge

data class Available(val label: String) : BadgeStatus()
