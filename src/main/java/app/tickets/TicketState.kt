package app.tickets

/**
 * Whether a ticket action is under way. UiTaskRunnable kind 14 clears the flag once the action
 * has ended.
 */
class TicketState {
    @JvmField
    var inProgress: Boolean = false
}
