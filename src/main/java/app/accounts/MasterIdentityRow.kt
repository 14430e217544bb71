/*
 * Wraps a user profile as list row type 6, with a shortened string form.
 */
package app.accounts

import account.UserProfile

data class MasterIdentityRow(val profile: UserProfile) : Row() {
    override val rowType: Int
        get() = 6

    override fun toString(): String = "MasterIdentity(profile=$profile)"
}
