/*
 * Fetches the member's challenges with a GET to user/<userId>/challenges at fitness priority. On
 * success, the base handling runs first. Then Gson parses the body into a ChallengeResponse, and
 * the listener receives this request and the parsed value, or null when parsing throws.
 */
package app.challenge

import app.core.ApiRequest
import app.core.RequestCallbacks
import app.core.RequestPriority
import challengedata.ChallengeResponse
import com.google.gson.Gson
import org.json.JSONObject

/** Every challenge the member takes part in, with the member's progress. */
class ChallengesRequest(
        val userId: String,
        val listener: RequestCallbacks?,
) : ApiRequest(listener) {

    override fun getPath(): String = "user/$userId/challenges"

    override fun configure() {
        httpMethod = "GET"
        priority = RequestPriority.FITNESS
        addHeader("Content-Type", "application/json")
    }

    override fun handleSuccessResponse(o: JSONObject?) {
        super.handleSuccessResponse(o)
        val challenges = try {
            Gson().fromJson("$o", ChallengeResponse::class.java)
        } catch (e: Exception) {
            null
        }
        listener?.handleEvent(this, challenges)
    }
}
