package app.accounts

/**
 * One row of the accounts list. rowType tells the kinds apart: AccountRow is 1, MasterIdentityRow 6.
 */
sealed class Row {
    abstract val rowType: Int
}
