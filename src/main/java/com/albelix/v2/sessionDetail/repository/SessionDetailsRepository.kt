/*
 * Turns the callback-style ApiRequest into a suspend call. suspendCancellableCoroutine waits for
 * either callback, and runCatching turns the ApiException from resumeWithException into a Result
 * failure instead of a throw.
 */
package com.albelix.v2.sessionDetail.repository

import app.core.ApiRequest
import app.core.RequestCallbacks
import app.network.ApiException
import com.albelix.v2.sessionDetail.model.GSGoSessionPrice
import com.albelix.v2.sessionDetail.model.SessionPriceModel
import com.google.gson.Gson
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject

/**
 * Prices of a GS2 session (SessionDetailsViewModel): POST sessions/price with data = params
 * ({slotReference}). The answer is a GSGoSessionPrice; each of its price levels becomes one
 * SessionPriceModel, in the answer's order.
 */
class SessionDetailsRepository {

    suspend fun fetchPriceForSession(params: Map<String, String>): Result<List<SessionPriceModel>> = runCatching {
        suspendCancellableCoroutine { continuation ->
            val request = object : ApiRequest(object : RequestCallbacks {
                override fun handleEvent(apiRequest: ApiRequest, o: Any?) {
                    val price = Gson().fromJson((o as JSONObject).toString(), GSGoSessionPrice::class.java)
                    // Each price level keeps its own amount and description but takes the answer's
                    // single currency. For example, two levels in one currency give two models
                    // with that same currency.
                    continuation.resume(price.priceLevels.map { SessionPriceModel(it.price.amount, price.currency, it.description) })
                }

                override fun handleResult(apiRequest: ApiRequest, apiException: ApiException) {
                    continuation.resumeWithException(apiException)
                }
            }) {
                override fun getPath() = "sessions/price"

                override fun handleSuccessResponse(response: JSONObject?) {
                    // A null response, or one without responseKey, still reaches handleEvent, as
                    // an empty JSONObject.
                    callbacks.handleEvent(this, response?.optJSONObject(responseKey) ?: JSONObject())
                }
            }
            // The method and the "data" parameter must be set before execute(). The whole params
            // map goes out as one JSON object under "data".
            request.method = ApiRequest.POST
            request.addParam("data", JSONObject(params))
            request.execute()
        }
    }
}
