/*
 * Loads one session instance by id as a suspending call and returns the outcome, or any thrown
 * failure, as a Result. The continuation and the payment status source are handed to the request's
 * callback handler.
 */
package com.albelix.v2.sessionDetail.repository

import com.albelix.mfClass.CallbackHandler
import com.albelix.v2.sessions.model.SessionListItemPresentable
import kotlinx.coroutines.suspendCancellableCoroutine
import requests.SessionInstanceRequest

suspend fun fetchSessionInstance(instanceId: String, source: PaymentStatusSource): Result<SessionListItemPresentable> = runCatching {
    suspendCancellableCoroutine { continuation ->
        val request = SessionInstanceRequest(
            instanceId,
            CallbackHandler(
                29,
                continuation,
                source,
                false
            )
        )

        request.execute()

        // If the caller is cancelled, the shared cancellation handler for this call runs.
        continuation.invokeOnCancellation(CancellationHandlers.fetchSessionInstance)
    }
}
