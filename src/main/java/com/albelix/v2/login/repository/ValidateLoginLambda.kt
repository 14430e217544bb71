package com.albelix.v2.login.repository

import android.support.v4.media.session.q_2
import gk.ProfileJsonCodec
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import loginforms.EmailCredentials

/**
 * The block LoginRepository.validateLogin runs on the IO dispatcher: saves the chosen [response]
 * as the module's member (LoginRepository.saveMemberProfile), then signs that member in with the
 * module's provider (EmailLoginRequest LOGIN). q_2 kind 20 takes the answer: it stores the signed-in
 * profile, announces the login and logs the outcome under the profile's e-mail; a failed sign-in
 * fails the caller. The completion passed to the constructor is not used.
 */
class ValidateLoginLambda(
    private val repository: LoginRepository,
    private val response: ProfileJsonCodec,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : Function2<CoroutineScope, Continuation<in Any?>, Any?> {

    private val block: suspend CoroutineScope.() -> Any? = {
        LoginRepository.saveMemberProfile(repository, response)
        suspendCancellableCoroutine<Any?> { continuation ->
            val request = EmailLoginRequest(EmailLoginRequest.LOGIN, LoginRepository.getModule(repository),
                q_2(repository, EmailCredentials(response.email), continuation, 20))
            request.addParam("memberId", response.id)
            request.addParam("email", response.email)
            request.addParam("firstName", response.firstName)
            request.addParam("lastName", response.lastName)
            request.execute()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: CoroutineScope, continuation: Continuation<in Any?>): Any? =
        block.startCoroutineUninterceptedOrReturn(scope, continuation as Continuation<Any?>)
}
