/*
 * Coroutine body that reads pager.m() once from the pager state and passes it to onPageChanged.
 * The view model is cast to MyBookingsViewModel, so any other BookingsViewModel throws
 * ClassCastException here. MyBookingsContent relaunches this effect whenever pager.m() changes.
 */
package com.albelix.v2.mybookings.ui

import androidx.compose.foundation.pager.y0_2
import com.albelix.v2.mybookings.viewmodel.BookingsViewModel
import com.albelix.v2.mybookings.viewmodel.MyBookingsViewModel
import mm.v0_2

class PagerPageEffect(
    internal val pagerState: y0_2,
    internal val viewModel: BookingsViewModel,
    completion: qm.d_2?
) : rm.n_2(2, completion), an.e {
    internal var label: Int = 0

    override fun create(value: Any?, completion: qm.d_2): qm.d_2 {
        val vm = viewModel
        return PagerPageEffect(pagerState, vm, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as qm.d_2) as PagerPageEffect).invokeSuspend(v0_2.INSTANCE)
    }

    override fun invokeSuspend(result: Any?): Any? {
        // An instance whose label is non-zero refuses to run; invoke always runs a fresh copy made
        // by create.
        if (label != 0) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        mm.w_2.throwOnFailure(result)
        val vm = viewModel
        val page = pagerState.m()
        (vm as MyBookingsViewModel).onPageChanged(page)
        return v0_2.INSTANCE
    }
}
