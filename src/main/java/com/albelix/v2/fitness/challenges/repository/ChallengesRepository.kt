package com.albelix.v2.fitness.challenges.repository

import app.core.ApiRequest
import app.network.ApiException
import com.albelix.module.Module
import com.albelix.utils.EventBuilder

/**
 * Challenges of the fitness module. The request callback (q_2 kind 18) reports each answer here
 * before it resumes the caller; tag is the source the event is logged under.
 */
class ChallengesRepository(private val module: Module?) {

    companion object {
        private const val CHALLENGES_SUCCESS = "CHALLENGES_SUCCESS"
        private const val CHALLENGES_FAILURE = "CHALLENGES_FAILURE"

        @JvmStatic
        fun reportSuccess(repository: ChallengesRepository, request: ApiRequest, tag: String?) {
            val event = EventBuilder()
            event.module = repository.module
            event.put(CHALLENGES_SUCCESS, "eventType")
            event.put(tag, "sourceId")
            event.setRequest(request, true)
            event.send()
        }

        @JvmStatic
        fun reportFailure(repository: ChallengesRepository, request: ApiRequest, error: ApiException, tag: String?) {
            val event = EventBuilder()
            event.module = repository.module
            event.put(CHALLENGES_FAILURE, "eventType")
            event.put(tag, "sourceId")
            event.setError(error)
            event.setRequest(request, false)
            event.send()
        }
    }
}
