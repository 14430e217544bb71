/*
 * Event carrying the message, acknowledgement and button title for a delete confirmation; its
 * string form reads as ShowDeleteConfirmation.
 */
package app.accounts

data class DeleteConfirmation(val message: String, val acknowledgement: String, val buttonTitle: String) :
    AccountsEvent() {
    override fun toString(): String =
        "ShowDeleteConfirmation(message=$message, acknowledgement=$acknowledgement, buttonTitle=$buttonTitle)"
}
