package api

import app.core.ApiRequest
import app.core.RequestCallbacks
import com.google.gson.Gson
import occupancy.TrendResponse
import org.json.JSONObject

/**
 * Loads the club's occupancy trend (GET occupancy/trend?clubId=&moduleId=): people per hour for each
 * weekday; the callbacks get the TrendResponse.
 */
class OccupancyTrendRequest(
    private val clubId: Int,
    private val moduleId: Long?,
    callbacks: RequestCallbacks,
) : ApiRequest(callbacks) {

    init {
        httpMethod = "GET"
    }

    override fun getPath(): String = "occupancy/trend"

    override fun prepareRequest() {
        addQueryParam(clubId, "clubId")
        addQueryParam(moduleId, "moduleId")
    }

    override fun handleSuccessResponse(response: JSONObject?) {
        val data = response?.optJSONObject(responseKey)
        callbacks?.handleEvent(this, data?.let { Gson().fromJson(it.toString(), TrendResponse::class.java) })
    }
}
