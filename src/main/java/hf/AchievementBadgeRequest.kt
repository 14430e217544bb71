/*
 * Fetches one badge of a member's achievement with a GET and passes the parsed BadgeConfig, or
 * null, to the request context's onSuccessResponse. configure sets the method and the JSON header
 * before the base request sends.
 */
package hf

import app.network.BaseRequest
import app.network.RequestContext
import com.google.gson.Gson
import model.BadgeConfig
import org.json.JSONObject

/** One badge of the member with its progress (achievements.AchievementViewModel). */
class AchievementBadgeRequest(
        val memberId: String,
        val achievementId: String,
        listener: RequestContext,
) : BaseRequest(null, listener) {

    override fun getPath(): String = "user/$memberId/achievements/$achievementId"

    override fun configure() {
        httpMethod = "GET"
        addHeader("Content-Type", "application/json")
    }

    override fun handleSuccessResponse(response: JSONObject) {
        // An unreadable badge reaches the listener as null.
        val badge = try {
            // A missing data object is written into the string as null, which Gson reads back as a
            // null badge, so the listener gets null and no exception is thrown.
            Gson().fromJson("${response.optJSONObject("data")}", BadgeConfig::class.java)
        } catch (e: Exception) {
            null
        }
        requestContext.onSuccessResponse(this, badge)
    }
}
