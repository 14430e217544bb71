/*
 * Coroutine body that, when shouldReload reads true, calls reload on the view model cast to
 * MyBookingsViewModel and then writes false under "sessions_should_reload" in the saved state
 * handle. When shouldReload reads false, nothing happens.
 */
package com.albelix.v2.mybookings.ui

import androidx.compose.runtime.d7_2
import androidx.lifecycle.u1_2
import com.albelix.v2.mybookings.viewmodel.BookingsViewModel
import com.albelix.v2.mybookings.viewmodel.MyBookingsViewModel
import mm.v0_2

class ReloadSessionsEffect(
    internal val vm: BookingsViewModel,
    internal val savedStateHandle: u1_2,
    internal val shouldReload: d7_2,
    completion: qm.d_2?
) : rm.n_2(2, completion), an.e {
    internal var label: Int = 0

    override fun create(value: Any?, completion: qm.d_2): qm.d_2 {
        return ReloadSessionsEffect(vm, savedStateHandle, shouldReload, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as qm.d_2) as ReloadSessionsEffect).invokeSuspend(v0_2.INSTANCE)
    }

    override fun invokeSuspend(result: Any?): Any? {
        if (label != 0) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        mm.w_2.throwOnFailure(result)
        if (shouldReload.getValue_3() as Boolean) {
            (vm as MyBookingsViewModel).reload()
            // The entry is cleared only after reload returns, so if reload throws, the saved entry
            // stays unchanged.
            savedStateHandle.set("sessions_should_reload", false)
        }
        return v0_2.INSTANCE
    }
}
