/*
 * Fetches the cart item count as a suspending call, giving CartCountApiRequest the member id from
 * AppSession and an optional non-blank programid. Both callbacks resume with a Result value, so a
 * request error comes back as Result.failure instead of being thrown.
 */
package com.albelix.v2.cart.repository

import api.CartCountApiRequest
import com.albelix.mfClass.CallbackHandler
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import app.club.AppSession

class CartCountRepositoryImpl : CartCountRepository {

    override suspend fun fetchCartCount(programId: String?): Result<Int> {
        return withContext(Dispatchers.IO) {
            suspendCancellableCoroutine<Result<Int>> { continuation ->
                val memberID = AppSession.getInstance().getMember()?.memberId

                val callbackHandler = object : CallbackHandler() {
                    override fun complete(response: Any?, request: Any?) {
                        if (continuation.isActive) {
                            continuation.resume(Result.success(response as Int))
                        }
                    }
                    override fun completeWithError(error: Any?, request: Any?) {
                        if (continuation.isActive) {
                            // The failure is resumed as a value, not thrown, so no runCatching is
                            // needed around the suspension.
                            continuation.resume(Result.failure(Exception(error?.toString())))
                        }
                    }
                }

                val request = CartCountApiRequest(callbackHandler).apply {
                    this.memberId = memberID
                }
                if (!programId.isNullOrBlank()) request.addParam("programid", programId)
                continuation.invokeOnCancellation { }

                request.send()
            }
        }
    }
}
