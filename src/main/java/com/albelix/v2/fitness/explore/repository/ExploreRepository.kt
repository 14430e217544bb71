package com.albelix.v2.fitness.explore.repository

import app.core.ApiRequest
import app.network.ApiException
import com.albelix.module.Module
import com.albelix.utils.EventBuilder
import android.support.v4.media.session.q_2
import app.challenge.ExploreRequest
import kotlinx.coroutines.suspendCancellableCoroutine
import models.ExploreResponse

/**
 * Explore page of the fitness module. The request callback (q_2 kind 19) reports each answer here
 * before it resumes the caller; tag is the source the event is logged under.
 */
class ExploreRepository(private val module: Module?) {

    /** The member's explore page of the video library; a failed request throws with its message. */
    suspend fun fetchExplore(userId: String, bradaLorId: String): ExploreResponse =
        suspendCancellableCoroutine<Any?> { continuation ->
            ExploreRequest(userId, bradaLorId, q_2(continuation, this, null, "explore")).execute()
        } as ExploreResponse

    companion object {
        private const val EXPLORE_SUCCESS = "EXPLORE_SUCCESS"
        private const val EXPLORE_FAILURE = "EXPLORE_FAILURE"

        @JvmStatic
        fun reportSuccess(repository: ExploreRepository, request: ApiRequest, tag: String?) {
            val event = EventBuilder()
            event.module = repository.module
            event.put(EXPLORE_SUCCESS, "eventType")
            event.put(tag, "sourceId")
            event.setRequest(request, true)
            event.send()
        }

        @JvmStatic
        fun reportFailure(repository: ExploreRepository, request: ApiRequest, error: ApiException, tag: String?) {
            val event = EventBuilder()
            event.module = repository.module
            event.put(EXPLORE_FAILURE, "eventType")
            event.put(tag, "sourceId")
            event.setError(error)
            event.setRequest(request, false)
            event.send()
        }
    }
}
