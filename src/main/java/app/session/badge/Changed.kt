/*
 * Label-carrying badge status that StatusLabelResolver colors with the warning palette.
 */
package app.session.badge

data class Changed(val label: String) : BadgeStatus()
