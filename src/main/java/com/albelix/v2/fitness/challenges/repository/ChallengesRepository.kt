package com.albelix.v2.fitness.challenges.repository

import app.core.ApiRequest
import app.network.ApiException
import com.albelix.module.Module
import com.albelix.utils.EventBuilder
import android.support.v4.media.session.q_2
import app.challenge.BradaLorChallengeRequest
import app.challenge.ChallengesRequest
import challengedata.ChallengeResponse
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Challenges of the fitness module. The request callback (q_2 kind 18) reports each answer here
 * before it resumes the caller; tag is the source the event is logged under.
 */
class ChallengesRepository(private val module: Module?) {

    /** Every challenge of the member; a failed request throws with its message. */
    suspend fun fetchChallenges(userId: String): ChallengeResponse =
        suspendCancellableCoroutine<Any?> { continuation ->
            ChallengesRequest(userId, q_2(continuation, this, "challenges", 18)).execute()
        } as ChallengeResponse

    /** The member's challenges of the video library [bradaLorId]. */
    suspend fun fetchLibraryChallenges(userId: String, bradaLorId: String): ChallengeResponse =
        suspendCancellableCoroutine<Any?> { continuation ->
            BradaLorChallengeRequest(userId, bradaLorId, q_2(continuation, this, "challenge-bradalor", 18)).execute()
        } as ChallengeResponse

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
