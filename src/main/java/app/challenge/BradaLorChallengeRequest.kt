/*
 * Fetches one challenge for a user with a JSON GET request and reports the outcome to an optional
 * listener. Errors reach handleResult with their title and description filled in, while successful
 * bodies are parsed into a ChallengeResponse and passed to handleEvent.
 */
package app.challenge

import app.core.ApiRequest
import app.core.RequestCallbacks
import app.core.RequestPriority
import app.network.ApiException
import challengedata.ChallengeResponse
import com.google.gson.Gson
import org.json.JSONObject

class BradaLorChallengeRequest(
        val userId: String,
        val bradaLorId: String,
        val listener: RequestCallbacks?,
) : ApiRequest(listener) {

    override fun getPath(): String = "user/$userId/challenge-bradalor/$bradaLorId"

    override fun configure() {
        httpMethod = "GET"
        priority = RequestPriority.FITNESS
        addHeader("Content-Type", "application/json")
    }

    override fun handleErrorResponse(error: ApiException) {
        listener?.let {
            // Title and description are resolved only when missing, so values already set on the
            // error are kept.
            if (!error.hasTitle()) error.resolveTitle()
            if (!error.hasDescription()) error.resolveDescription()
            it.handleResult(this, error)
        }
    }

    override fun handleSuccessResponse(o: JSONObject?) {
        super.handleSuccessResponse(o)
        // A parse failure yields null, so the listener receives handleEvent with null rather than
        // an exception.
        val challenge = try {
            Gson().fromJson("$o", ChallengeResponse::class.java)

        } catch (e: Exception) {
            e.toString().also { System.out.javaClass }
            null
        }

        listener?.handleEvent(this, challenge)
    }


}
