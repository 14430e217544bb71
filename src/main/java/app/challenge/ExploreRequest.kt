package app.challenge

import app.core.ApiRequest
import app.core.RequestCallbacks
import app.core.RequestPriority
import com.google.gson.Gson
import models.ExploreResponse
import org.json.JSONObject

/** The member's explore page of the fitness video library [bradaLorId]: its sections. */
class ExploreRequest(
        val userId: String,
        val bradaLorId: String,
        val listener: RequestCallbacks?,
) : ApiRequest(listener) {

    override fun getPath(): String = "user/$userId/explore/$bradaLorId"

    override fun configure() {
        httpMethod = "GET"
        priority = RequestPriority.FITNESS
        addHeader("Content-Type", "application/json")
    }

    override fun handleSuccessResponse(o: JSONObject?) {
        super.handleSuccessResponse(o)
        // A body that does not parse is handed on as null, which the callback reports as invalid.
        val explore = try {
            Gson().fromJson("$o", ExploreResponse::class.java)
        } catch (e: Exception) {
            null
        }
        listener?.handleEvent(this, explore)
    }
}
