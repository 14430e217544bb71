/*
 * Event carrying the title and description of a failed logout.
 */
package app.accounts

data class LogoutFailed(val title: String, val description: String) : AccountsEvent()
