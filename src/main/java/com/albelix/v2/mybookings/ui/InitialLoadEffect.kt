/*
 * Coroutine body that sets initialRemoteLoadSettled to true when it runs while isLoading reads
 * false; if isLoading is still true, it finishes without doing anything. create copies both state
 * holders into a new instance, and invoke runs that copy at once.
 */
package com.albelix.v2.mybookings.ui

import androidx.compose.runtime.d7_2
import androidx.compose.runtime.l2_2
import mm.v0_2

class InitialLoadEffect(
    internal val initialRemoteLoadSettled: l2_2,
    internal val isLoading: d7_2,
    completion: qm.d_2?
) : rm.n_2(2, completion), an.e {
    internal var label: Int = 0

    override fun create(value: Any?, completion: qm.d_2): qm.d_2 {
        val loading = isLoading
        return InitialLoadEffect(initialRemoteLoadSettled, loading, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as qm.d_2) as InitialLoadEffect).invokeSuspend(v0_2.INSTANCE)
    }

    override fun invokeSuspend(result: Any?): Any? {
        if (label != 0) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        mm.w_2.throwOnFailure(result)
        if (!(isLoading.getValue_3() as Boolean)) {
            initialRemoteLoadSettled.setValue(true)
        }
        return v0_2.INSTANCE
    }
}
