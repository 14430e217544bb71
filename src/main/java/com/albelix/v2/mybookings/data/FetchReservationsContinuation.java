/*
 * On invokeSuspend, stores the resumed value, sets the top bit of label, and calls
 * ReservationFetcher.fetchReservations_0E7RQCE again with two null arguments and this object. The
 * COROUTINE_SUSPENDED marker is returned as is; any other return is wrapped in a new v_2.
 */
package com.albelix.v2.mybookings.data;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import mm.v_2;

public final class FetchReservationsContinuation extends rm.d_2 {
    Object L$0;
    Object L$1;
    int I$0;
    int label;
    final ReservationFetcher fetcher;
    Object result;

    public FetchReservationsContinuation(ReservationFetcher fetcher, qm.d_2 continuation) {
        super(continuation);
        this.fetcher = fetcher;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        Object res = this.fetcher.fetchReservations_0E7RQCE(null, null, this);
        return res == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? res : new v_2(res);
    }
}
