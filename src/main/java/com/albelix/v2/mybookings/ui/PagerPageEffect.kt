package com.albelix.v2.mybookings.ui

import androidx.compose.foundation.pager.y0_2
import com.albelix.v2.mybookings.viewmodel.BookingsViewModel
import com.albelix.v2.mybookings.viewmodel.MyBookingsViewModel

/**
 * Reports the pager's current page to the view model. MyBookingsContent keys it on the current
 * page, so it runs again after each page change.
 */
class PagerPageEffect(
    internal val pagerState: y0_2,
    internal val viewModel: BookingsViewModel,
    completion: kotlin.coroutines.Continuation<Any?>?
) : kotlin.coroutines.jvm.internal.SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    internal var label: Int = 0

    override fun create(value: Any?, completion: kotlin.coroutines.Continuation<Any?>): kotlin.coroutines.Continuation<Any?> {
        val vm = viewModel
        return PagerPageEffect(pagerState, vm, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as kotlin.coroutines.Continuation<Any?>) as PagerPageEffect).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        if (label != 0) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        kotlin.ResultKt.throwOnFailure(result)
        val vm = viewModel
        // The page is read when the body runs, not when the effect was launched.
        val page = pagerState.m()
        (vm as MyBookingsViewModel).onPageChanged(page)
        return Unit
    }
}
