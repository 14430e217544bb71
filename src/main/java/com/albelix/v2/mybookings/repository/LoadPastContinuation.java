/*
 * On invokeSuspend, records the resumed value, sets the top bit of label, and calls
 * MyBookingsRepository.loadPast_gIAlu_s again with a null module and this object. Any return other
 * than the suspended marker is wrapped in a new v_2.
 */
package com.albelix.v2.mybookings.repository;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import mm.v_2;

public final class LoadPastContinuation extends rm.d_2 {
    Object L$0;
    int label;
    final MyBookingsRepository repository;
    Object result;

    public LoadPastContinuation(MyBookingsRepository repository, qm.d_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        Object res = this.repository.loadPast_gIAlu_s(null, this);
        return res == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? res : new v_2(res);
    }
}
