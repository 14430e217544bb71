package com.albelix.v2.fitness.explore.repository

import app.core.ApiRequest
import app.network.ApiException
import com.albelix.module.Module
import com.albelix.utils.EventBuilder

/**
 * Explore page of the fitness module. The request callback (q_2 kind 19) reports each answer here
 * before it resumes the caller; tag is the source the event is logged under.
 */
class ExploreRepository(private val module: Module?) {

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
