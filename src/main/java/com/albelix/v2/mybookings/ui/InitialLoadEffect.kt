package com.albelix.v2.mybookings.ui

import androidx.compose.runtime.d7_2
import androidx.compose.runtime.l2_2

/**
 * Marks the initial remote load as settled once isLoading reads false. It only ever sets the value
 * to true and never back to false.
 */
class InitialLoadEffect(
    internal val initialRemoteLoadSettled: l2_2,
    internal val isLoading: d7_2,
    completion: kotlin.coroutines.Continuation<Any?>?
) : kotlin.coroutines.jvm.internal.SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    internal var label: Int = 0

    override fun create(value: Any?, completion: kotlin.coroutines.Continuation<Any?>): kotlin.coroutines.Continuation<Any?> {
        val loading = isLoading
        return InitialLoadEffect(initialRemoteLoadSettled, loading, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as kotlin.coroutines.Continuation<Any?>) as InitialLoadEffect).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        if (label != 0) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        kotlin.ResultKt.throwOnFailure(result)
        // If loading is still in progress, nothing happens; only a later launch can settle it.
        if (!(isLoading.getValue_3() as Boolean)) {
            initialRemoteLoadSettled.setValue(true)
        }
        return Unit
    }
}
