package com.albelix.legend.modal

import org.json.JSONObject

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

    constructor()

    /** Reads the "strikes" object of a member's profile metadata; a missing key leaves its value unset. */
    constructor(strikes: JSONObject) {
        activeStrikes = if (strikes.has("activeStrikes")) strikes.getInt("activeStrikes") else null
        leftUntilBanned = if (strikes.has("leftUntilBanned")) strikes.getInt("leftUntilBanned") else null
        banned = strikes.optBoolean("banned", false)
        banStartDate = if (strikes.has("banStartDate")) strikes.getString("banStartDate") else null
        banEndDate = if (strikes.has("banEndDate")) strikes.getString("banEndDate") else null
    }
}
