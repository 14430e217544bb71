package com.albelix.legend.modal

/**
 * A member's no-show ban state: the strikes counted so far, how many are left before a ban, and,
 * while banned, when the ban started and ends. Any value may be missing.
 */
class BanStatus {
    @JvmField
    var activeStrikes: Int? = null

    @JvmField
    var leftUntilBanned: Int? = null

    @JvmField
    var banned: Boolean? = null

    @JvmField
    var banStartDate: String? = null

    @JvmField
    var banEndDate: String? = null
}
