/*
 * Snapshot of the accounts screen: loading flag, rows, optional profile, button visibility, and
 * optional error text with a retry flag.
 */
package app.accounts

import account.UserData

data class AccountsState(
    val loading: Boolean,
    val rows: List<Row>,
    val profile: UserData?,
    val showLogoutButton: Boolean,
    val showUnifiedLoginButton: Boolean,
    val showDeleteButton: Boolean,
    val errorTitle: String?,
    val errorDescription: String?,
    val canRetry: Boolean,
)
