/*
 * Loads a member's achievements with a GET at fitness priority, optionally narrowed by a module
 * id. On success the data array is parsed into a list of Achievement and handed to handleEvent. On
 * error, a missing title or description is resolved first and the error then goes to handleResult.
 * With a null listener both results are dropped.
 */
package hf

import app.core.ApiRequest
import app.core.RequestCallbacks
import app.core.RequestPriority
import app.network.ApiException
import com.google.gson.Gson
import model.Achievement
import org.json.JSONObject

/** The member's achievements with their badges and progress, for the achievements screen. */
class AchievementsRequest(
        val memberId: String,
        val moduleId: Int?,
        val listener: RequestCallbacks?,
) : ApiRequest(listener) {

    override fun getPath(): String = "user/$memberId/achievements"

    override fun configure() {
        httpMethod = "GET"
        priority = RequestPriority.FITNESS
        addHeader("Content-Type", "application/json")
        addQueryParam(moduleId, "moduleId")
    }

    override fun handleErrorResponse(error: ApiException) {
        listener?.let {
            // Only absent texts are resolved, so a title or description the server already gave is
            // kept.
            if (!error.hasTitle()) error.resolveTitle()
            if (!error.hasDescription()) error.resolveDescription()
            it.handleResult(this, error)
        }
    }

    override fun handleSuccessResponse(o: JSONObject?) {
        super.handleSuccessResponse(o)
        // A missing or unreadable list reaches the listener as null.
        val achievements = try {
            // If the data array is absent, the text null gives a null array, and the safe call
            // then passes null on rather than an empty list.
            Gson().fromJson("${o?.optJSONArray("data")}", Array<Achievement>::class.java)?.toList()
        } catch (e: Exception) {
            null
        }
        listener?.handleEvent(this, achievements)
    }
}
