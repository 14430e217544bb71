package com.albelix.v2.login.repository

import gk.ProfileJsonCodec
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The block LoginRepository.validateOTP runs on the IO dispatcher: checks the code [otp] mailed
 * to [email] with the module's provider (EmailLoginRequest VALIDATE_OTP) and returns the member
 * profiles of that e-mail (more than one opens the profile selection). A wrong code or failed call
 * fails the caller. The completion passed to the constructor is not used.
 */
class ValidateOtpLambda(
    private val repository: LoginRepository,
    private val otp: String?,
    private val email: String?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : Function2<CoroutineScope, Continuation<in List<ProfileJsonCodec>>, Any?> {

    @Suppress("UNCHECKED_CAST")
    private val block: suspend CoroutineScope.() -> List<ProfileJsonCodec> = {
        suspendCancellableCoroutine<Any?> { continuation ->
            val request = EmailLoginRequest(EmailLoginRequest.VALIDATE_OTP, LoginRepository.getModule(repository),
                LoginResultCallbacks(continuation))
            request.addParam("email", email)
            request.addParam("otp", otp)
            request.execute()
        } as List<ProfileJsonCodec>
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: CoroutineScope, continuation: Continuation<in List<ProfileJsonCodec>>): Any? =
        block.startCoroutineUninterceptedOrReturn(scope, continuation as Continuation<List<ProfileJsonCodec>>)
}
