/*
 * Label-carrying badge status that StatusLabelResolver colors with the alert palette.
 */
package app.session.badge

data class Full(val label: String) : BadgeStatus()
