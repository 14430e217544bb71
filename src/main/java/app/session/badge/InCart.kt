/*
 * Label-carrying badge status that StatusLabelResolver colors with the warning palette.
 */
package app.session.badge

data class InCart(val label: String) : BadgeStatus()
