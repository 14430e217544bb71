/*
 * invokeSuspend saves the resumed value, ORs 0x80000000 into label, and calls
 * loadUpcomingAndWaiting_gIAlu_s again with a null module and this object. The COROUTINE_SUSPENDED
 * marker is returned unchanged, and any other return is wrapped in a new v_2.
 */
package com.albelix.v2.mybookings.repository;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import mm.v_2;

// Continuation for MyBookingsRepository.loadUpcomingAndWaiting_gIAlu_s.
public final class LoadUpcomingAndWaitingContinuation extends rm.d_2 {

    Object L$0;
    int label;
    /**
     * The repository whose method each invokeSuspend calls again.
     */
    final MyBookingsRepository repository;
    Object result;

    public LoadUpcomingAndWaitingContinuation(MyBookingsRepository repository, qm.d_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        Object invokeSuspend = this.repository.loadUpcomingAndWaiting_gIAlu_s(null, this);
        return invokeSuspend == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? invokeSuspend : new v_2(invokeSuspend);
    }
}
