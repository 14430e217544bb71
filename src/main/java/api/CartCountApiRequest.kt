package api

import app.core.ApiRequest
import app.core.RequestCallbacks
import org.json.JSONObject

/** Asks how many items the member's cart holds (GET cart/count?memberId=); the callbacks get the count. */
class CartCountApiRequest(callbacks: RequestCallbacks) : ApiRequest(callbacks) {

    var memberId: String? = null

    init {
        httpMethod = "GET"
    }

    override fun getPath(): String = "cart/count"

    override fun prepareRequest() {
        memberId?.let { addQueryParam(it, "memberId") }
    }

    override fun handleSuccessResponse(response: JSONObject?) {
        callbacks?.handleEvent(this, response?.optJSONObject(responseKey)?.optInt("count") ?: 0)
    }
}
