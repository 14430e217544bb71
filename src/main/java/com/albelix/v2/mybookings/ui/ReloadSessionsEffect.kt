package com.albelix.v2.mybookings.ui

import androidx.compose.runtime.d7_2
import androidx.lifecycle.SavedStateHandle
import com.albelix.v2.mybookings.viewmodel.BookingsViewModel
import com.albelix.v2.mybookings.viewmodel.MyBookingsViewModel

/**
 * Coroutine body that reloads only when shouldReload is true, then stores false under
 * "sessions_should_reload" so later launches skip the reload.
 */
class ReloadSessionsEffect(
    internal val vm: BookingsViewModel,
    internal val savedStateHandle: SavedStateHandle,
    internal val shouldReload: d7_2,
    completion: kotlin.coroutines.Continuation<Any?>?
) : kotlin.coroutines.jvm.internal.SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    internal var label: Int = 0

    override fun create(value: Any?, completion: kotlin.coroutines.Continuation<Any?>): kotlin.coroutines.Continuation<Any?> {
        return ReloadSessionsEffect(vm, savedStateHandle, shouldReload, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as kotlin.coroutines.Continuation<Any?>) as ReloadSessionsEffect).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        // The body has a single step, so any resume after the first run is rejected.
        if (label != 0) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        kotlin.ResultKt.throwOnFailure(result)
        if (shouldReload.getValue_3() as Boolean) {
            (vm as MyBookingsViewModel).reload()
            // The flag is cleared after the reload call, so a failure thrown by reload leaves the
            // flag set.
            savedStateHandle.set("sessions_should_reload", false)
        }
        return Unit
    }
}
