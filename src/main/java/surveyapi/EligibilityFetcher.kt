/*
 * Asks the server, with a GET whose query carries the member and survey ids, whether that member
 * should be shown that survey now, and hands the parsed answer to the listener.
 */
package surveyapi

import app.core.ApiRequest
import app.core.RequestCallbacks
import com.albelix.v2.nps.data.NPSEligibilityResponse
import com.google.gson.Gson
import org.json.JSONObject

/** GET /proxy/nps/eligibility: whether [memberId] is to be asked survey [surveyId] now. */
class EligibilityFetcher(
    private val memberId: String,
    private val surveyId: String,
    private val listener: RequestCallbacks?,
) : ApiRequest(listener) {

    override fun getPath(): String = "/proxy/nps/eligibility"

    override fun configure() {
        httpMethod = "GET"
        addQueryParam(memberId, "memberId")
        addQueryParam(surveyId, "surveyId")
    }

    override fun handleSuccessResponse(o: JSONObject?) {
        super.handleSuccessResponse(o)
        // A null body becomes the text "null", which Gson reads as null, and a body that fails to
        // parse is caught, so in both cases the listener gets a null response instead of an error.
        val response = try {
            Gson().fromJson("$o", NPSEligibilityResponse::class.java)
        } catch (e: Exception) {
            null
        }
        listener?.handleEvent(this, response)
    }
}
