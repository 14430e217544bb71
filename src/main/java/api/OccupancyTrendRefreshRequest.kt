package api

import app.core.ApiRequest
import app.core.RequestCallbacks
import com.google.gson.Gson
import occupancy.LiveOccupancyResponse
import org.json.JSONObject

/**
 * Refreshes the trend's live figure (GET occupancy/trend/refresh?clubId=&moduleId=): the people at the
 * club now and the feed's status; the callbacks get the LiveOccupancyResponse.
 */
class OccupancyTrendRefreshRequest(
    private val clubId: Int,
    private val moduleId: Long?,
    callbacks: RequestCallbacks,
) : ApiRequest(callbacks) {

    init {
        httpMethod = "GET"
    }

    override fun getPath(): String = "occupancy/trend/refresh"

    override fun prepareRequest() {
        addQueryParam(clubId, "clubId")
        addQueryParam(moduleId, "moduleId")
    }

    override fun handleSuccessResponse(response: JSONObject?) {
        val data = response?.optJSONObject(responseKey)
        callbacks?.handleEvent(this, data?.let { Gson().fromJson(it.toString(), LiveOccupancyResponse::class.java) })
    }
}
