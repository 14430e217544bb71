/*
 * Turns the callback-based survey eligibility and feedback requests into suspend functions that
 * return a Result. Each public method checks its trimmed ids, switches to Dispatchers.IO and
 * suspends until the request's RequestCallbacks fire. handleEvent resumes with a value, and
 * handleResult resumes with a RuntimeException whose message comes from extractErrorMessage. Every
 * callback path except an invalid eligibility response also logs an analytics event through
 * logSurveyEvent. runCatching turns both thrown validation errors and resumed exceptions into
 * failed Results.
 */
package com.albelix.v2.nps.repository

import app.club.AppSession
import app.core.ApiRequest
import app.core.RequestCallbacks
import app.network.ApiException
import com.albelix.module.Module
import com.albelix.utils.AnalyticsEvent
import com.albelix.utils.EventSourceType
import com.albelix.v2.event_loggers.BatchEventLogger
import com.albelix.v2.event_loggers.EventBuilder
import com.albelix.v2.event_loggers.EventLogger
import com.albelix.v2.event_loggers.EventLoggerFactory
import com.albelix.v2.nps.data.NPSEligibilityResponse
import com.albelix.v2.nps.data.NPSRequest
import surveyapi.EligibilityFetcher
import surveyapi.FeedbackSubmitter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONObject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Repository for Survey/NPS feedback operations.
 */
class SurveyFeedbackRepository(
    private val surveyId: String,
    private val memberId: String,
    module: Module?
) {
    /**
     * Built once from the constructor's module and shared by both request paths.
     */
    private val logger: EventLogger = EventLoggerFactory.createLogger(module)

    /**
     * Takes the first non-empty candidate in this order: the response-derived message, the
     * description if present, the title if present, then the trimmed description or "Unknown
     * error". Example: no client description, a blank body, no description and a title of "
     * Timeout " gives "Timeout".
     */
    private fun extractErrorMessage(exception: ApiException): String =
        extractMessageFromResponse(exception)
            ?: (if (exception.hasDescription()) exception.description.trim().takeIf { it.isNotEmpty() } else null)
            ?: (if (exception.hasTitle()) exception.title.trim().takeIf { it.isNotEmpty() } else null)
            ?: exception.description.trim().ifEmpty { "Unknown error" }

    private fun extractMessageFromResponse(exception: ApiException): String? {
        // A client-side error description takes priority over anything in the response body.
        val trimmedErrorDescription = exception.errorDescriptionClient?.trim()
        if (!trimmedErrorDescription.isNullOrEmpty()) return trimmedErrorDescription
        val responseBody = exception.responseBody?.trim()
        if (responseBody.isNullOrEmpty()) return null
        // A body starting with "{" is read as JSON, trying the listed keys in order. If no key has
        // text or parsing throws, this returns null, so raw JSON never becomes the message.
        if (responseBody.startsWith("{")) {
            return try {
                val jsonObject = JSONObject(responseBody)
                listOf("error_description", "message", "errorMessage", "error", "title")
                    .firstNotNullOfOrNull { key ->
                        jsonObject.optString(key, "").trim().takeIf { it.isNotEmpty() }
                    }
            } catch (_: Exception) { null }
        }
        // A non-JSON body is used as-is only if it is under 500 characters and at most three
        // lines. A long multi-line page yields null, so the caller falls back to the description
        // or title.
        return responseBody.takeIf { it.length < 500 && it.lines().size <= 3 }
    }

    private fun logSurveyEvent(
        event: AnalyticsEvent,
        sourceId: String,
        request: ApiRequest,
        isSuccess: Boolean,
        exception: ApiException? = null
    ) {
        // The event carries a natural source type, the survey id as source, request metadata and
        // the success flag.
        val eventBuilder = EventBuilder()
        eventBuilder.addHeaderParam(EventSourceType.NATURAL.value, "sourceTypeId")
        eventBuilder.addHeaderParam(sourceId, "sourceId")
        eventBuilder.setRequestMetaData(request, isSuccess)
        if (!isSuccess) {
            eventBuilder.setAPIError(exception)
            val responseBody = request.responseBody?.trim().orEmpty()
            // The request's raw body is added as errorBody only when the exception has no
            // non-blank responseBody of its own.
            if (responseBody.isNotEmpty() && exception?.responseBody.isNullOrBlank()) {
                eventBuilder.addAPIParam("errorBody", responseBody)
            }
        }
        eventBuilder.addBodyParam("surveyId", sourceId)
        val builtEvent = eventBuilder.build()
        // After logging, a BatchEventLogger is flushed at once, so each survey event is sent
        // without waiting for a batch.
        logger.log(event.value, builtEvent.headers, builtEvent.body, true)
        (logger as? BatchEventLogger)?.flush()
    }

    /**
     * Fetches the eligibility status for the given survey and member.
     */
    suspend fun fetchSurveyEligibility(): Result<NPSEligibilityResponse> = runCatching {
        // A blank id fails before any request is made, and runCatching turns the
        // IllegalStateException into a failed Result.
        val memberIdTrimmed = memberId.trim().ifEmpty { throw IllegalStateException() }
        val surveyIdTrimmed = surveyId.trim().ifEmpty { throw IllegalStateException() }
        withContext(Dispatchers.IO) {
            // Suspends until one callback fires. The isActive checks stop a cancelled or already
            // resumed continuation from being resumed again.
            suspendCancellableCoroutine { continuation ->
                EligibilityFetcher(memberIdTrimmed, surveyIdTrimmed, object : RequestCallbacks {
                    override fun handleEvent(request: ApiRequest, response: Any?) {
                        // A null or wrongly typed response fails with "Empty/invalid response" and
                        // logs no event.
                        val npsEligibilityResponse = response as? NPSEligibilityResponse
                        if (npsEligibilityResponse != null && continuation.isActive) {
                            logSurveyEvent(AnalyticsEvent.NPS_STATUS_SUCCESS, surveyIdTrimmed, request, true)
                            continuation.resume(npsEligibilityResponse)
                        } else if (continuation.isActive) {
                            continuation.resumeWithException(RuntimeException("Empty/invalid response"))
                        }
                    }

                    override fun handleResult(request: ApiRequest, error: ApiException) {
                        // The failure is logged even if the caller has already cancelled.
                        logSurveyEvent(AnalyticsEvent.NPS_STATUS_FAILURE, surveyIdTrimmed, request, false, error)
                        if (continuation.isActive) {
                            continuation.resumeWithException(RuntimeException(extractErrorMessage(error)))
                        }
                    }
                }).execute()
            }
        }
    }

    /**
     * Submits NPS feedback for the given member and survey.
     */
    suspend fun submitNPSFeedback(request: NPSRequest): Result<Unit> = runCatching {
        // A current session member is required. memberId is checked for blankness but is not
        // passed to FeedbackSubmitter.
        AppSession.getInstance().getMember() ?: throw IllegalStateException()
        memberId.trim().ifEmpty { throw IllegalStateException() }
        val surveyIdTrimmed = surveyId.trim().ifEmpty { throw IllegalStateException() }
        withContext(Dispatchers.IO) {
            suspendCancellableCoroutine { continuation ->
                FeedbackSubmitter(
                    surveyIdTrimmed,
                    request.score,
                    request.comment,
                    request.isAnonymous,
                    object : RequestCallbacks {
                        override fun handleEvent(client: ApiRequest, response: Any?) {
                            // Any response counts as success, and its content is never inspected.
                            logSurveyEvent(AnalyticsEvent.NPS_SUBMIT_SUCCESS, surveyIdTrimmed, client, true)
                            if (continuation.isActive) continuation.resume(Unit)
                        }

                        override fun handleResult(client: ApiRequest, error: ApiException) {
                            logSurveyEvent(AnalyticsEvent.NPS_SUBMIT_FAILURE, surveyIdTrimmed, client, false, error)
                            if (continuation.isActive) {
                                continuation.resumeWithException(RuntimeException(extractErrorMessage(error)))
                            }
                        }
                    }
                ).execute()
            }
        }
    }
}
