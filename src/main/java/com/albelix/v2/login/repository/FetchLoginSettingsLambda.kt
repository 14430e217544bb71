package com.albelix.v2.login.repository

import com.albelix.v2.login.model.VerificationStrings
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The block LoginRepository.fetchLoginSettings runs on the IO dispatcher: loads the login
 * settings of the repository's module (EmailLoginRequest SETTINGS) and returns the screens' texts.
 * A failed call fails the caller. The completion passed to the constructor is not used.
 */
class FetchLoginSettingsLambda(
    private val repository: LoginRepository,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : Function2<CoroutineScope, Continuation<in VerificationStrings>, Any?> {

    private val block: suspend CoroutineScope.() -> VerificationStrings = {
        suspendCancellableCoroutine<Any?> { continuation ->
            EmailLoginRequest(EmailLoginRequest.SETTINGS, LoginRepository.getModule(repository),
                LoginResultCallbacks(continuation)).execute()
        } as VerificationStrings
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: CoroutineScope, continuation: Continuation<in VerificationStrings>): Any? =
        block.startCoroutineUninterceptedOrReturn(scope, continuation as Continuation<VerificationStrings>)
}
