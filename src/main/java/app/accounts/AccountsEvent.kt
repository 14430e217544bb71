package app.accounts

/**
 * A one-off event of the accounts screen: DeleteConfirmation or LogoutFailed.
 */
sealed class AccountsEvent
