package com.albelix.v2.login.repository

import app.core.ApiRequest
import app.core.RequestCallbacks
import app.network.ApiException
import kotlinx.coroutines.CancellableContinuation

/**
 * Resumes the waiting login call with the request's result, or with a failure carrying the
 * error's message. A continuation that is no longer active is left alone.
 */
internal class LoginResultCallbacks(private val continuation: CancellableContinuation<Any?>) : RequestCallbacks {

    override fun handleEvent(apiRequest: ApiRequest, o: Any?) {
        if (continuation.isActive) {
            continuation.resumeWith(Result.success(o))
        }
    }

    override fun handleResult(apiRequest: ApiRequest, apiException: ApiException) {
        if (continuation.isActive) {
            val message = apiException.userMessage() ?: apiException.detailMessage() ?: "Login failed"
            continuation.resumeWith(Result.failure(RuntimeException(message)))
        }
    }
}
