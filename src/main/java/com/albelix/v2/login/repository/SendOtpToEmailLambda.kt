package com.albelix.v2.login.repository

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The block LoginRepository.sendOTPToEmail runs on the IO dispatcher: asks the module's provider
 * to mail a one-time code to [email] (EmailLoginRequest SEND_OTP); [resend] tells it the member
 * asked for the code again. Returns the answer, which the repository drops; a failed call fails
 * the caller. The completion passed to the constructor is not used.
 */
class SendOtpToEmailLambda(
    private val email: String?,
    private val resend: Boolean,
    private val repository: LoginRepository,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : Function2<CoroutineScope, Continuation<in Any?>, Any?> {

    private val block: suspend CoroutineScope.() -> Any? = {
        suspendCancellableCoroutine<Any?> { continuation ->
            val request = EmailLoginRequest(EmailLoginRequest.SEND_OTP, LoginRepository.getModule(repository),
                LoginResultCallbacks(continuation))
            request.addParam("email", email)
            request.addParam("resend", resend)
            request.execute()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: CoroutineScope, continuation: Continuation<in Any?>): Any? =
        block.startCoroutineUninterceptedOrReturn(scope, continuation as Continuation<Any?>)
}
