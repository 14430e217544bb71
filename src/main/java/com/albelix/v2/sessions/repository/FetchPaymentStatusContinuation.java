/*
 * Keeps the suspension state of SessionRepositoryImpl.fetchPaymentStatus_gIAlu_s: the resumed
 * value, the state label and one saved local in L$0.
 */
package com.albelix.v2.sessions.repository;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchPaymentStatusContinuation extends ContinuationImpl {
    Object result;
    int label;

    Object L$0;
    final SessionRepositoryImpl this$0;

    public FetchPaymentStatusContinuation(SessionRepositoryImpl repository, Continuation completion) {
        super(completion);
        this.this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit of label tells the re-entered method that this is a resume.
        this.label |= Integer.MIN_VALUE;
        Object res = this$0.fetchPaymentStatus_gIAlu_s(null, this);
        // A finished value is wrapped in kotlin.Result, and the suspension marker is returned as
        // is.
        return res == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? res : new Result(res);
    }
}
