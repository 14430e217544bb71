/*
 * Posts one survey answer for the signed-in member (score, an optional comment and the anonymity
 * flag) and passes the server's raw JSON reply to the listener without parsing it.
 */
package surveyapi

import app.club.AppSession
import app.core.ApiRequest
import app.core.RequestCallbacks
import org.json.JSONObject

/** POST /proxy/nps/feedback: the signed-in member's answer to survey [surveyId]. */
class FeedbackSubmitter(
    private val surveyId: String,
    private val score: Int,
    private val comment: String?,
    private val isAnonymous: Boolean,
    private val listener: RequestCallbacks?,
) : ApiRequest(listener) {

    override fun getPath(): String = "/proxy/nps/feedback"

    override fun configure() {
        httpMethod = "POST"
        addParam("surveyId", surveyId)
        // The member id is read from the session when the request is configured, not when it is
        // built, and it is null when no member is signed in.
        addParam("memberId", AppSession.getInstance().getMember()?.memberId)
        addParam("score", score)
        addParam("comment", comment)
        addParam("isAnonymous", isAnonymous)
    }

    override fun handleSuccessResponse(o: JSONObject?) {
        super.handleSuccessResponse(o)
        listener?.handleEvent(this, o)
    }
}
