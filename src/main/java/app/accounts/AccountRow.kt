/*
 * Marks an account entry as list row type 1, with a shortened string form.
 */
package app.accounts

import account.Account

data class AccountRow(val account: Account) : Row() {
    override val rowType: Int
        get() = 1

    override fun toString(): String = "Account(account=$account)"
}
