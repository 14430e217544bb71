package model

import org.json.JSONObject

/**
 * The member's card as the membership module's API returns it; the membership screen shows it.
 */
data class MembershipCard(
    val username: String?,
    val status: String?,
    val membershipNumber: String?,
    val membershipType: String?,
    val barcode: String?,
) {
    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject): MembershipCard = MembershipCard(
            json.optString("username", null),
            json.optString("status", null),
            json.optString("membershipNumber", null),
            json.optString("membershipType", null),
            json.optString("barcode", null),
        )
    }
}
