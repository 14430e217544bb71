/*
 * Gives each BadgeStatus's display text: its label, or empty for NoneStatus.
 */
package app.session.badge

fun BadgeStatus.getMessage(): String = when (this) {
    is Booked -> label
    is Available -> label
    is InCart -> label
    is Full -> label
    is OnAlertList -> label
    is Changed -> label
    is Unpaid -> label
    is Custom -> label
    NoneStatus -> ""
}
