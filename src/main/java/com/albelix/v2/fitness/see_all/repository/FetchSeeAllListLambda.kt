package com.albelix.v2.fitness.see_all.repository

import app.core.ApiRequest
import app.core.RequestCallbacks
import app.network.ApiException
import com.google.gson.Gson
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import models.Challenge

/**
 * The see-all fetch that SeeAllRepository runs on the IO dispatcher: GET [seeAllRequest] (the list's
 * address) for the section [cateId], answered with the section and all its entries. A failed
 * request throws with the server's message.
 */
class FetchSeeAllListLambda(
    private val seeAllRequest: String,
    private val cateId: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Challenge {

    override suspend fun invoke(scope: CoroutineScope): Challenge = suspendCancellableCoroutine { continuation ->
        val request = ApiRequest(seeAllRequest, object : RequestCallbacks {
            override fun handleEvent(apiRequest: ApiRequest, o: Any?) {
                continuation.resume(Gson().fromJson(o.toString(), Challenge::class.java))
            }

            override fun handleResult(apiRequest: ApiRequest, apiException: ApiException) {
                continuation.resumeWithException(RuntimeException(apiException.userMessage() ?: apiException.detailMessage()))
            }
        })
        request.addQueryParam(cateId, "widgetId")
        request.execute()
    }
}
