/*
 * Keeps the suspension state of SessionRepositoryImplAlt.fetchClassSessions_gIAlu_s, which needs
 * more saved locals than the other continuations: five object slots and one int slot, I$0.
 */
package com.albelix.v2.sessions.repository;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SessionClassesContinuation extends ContinuationImpl {
    Object result;
    int label;

    Object L$0;
    Object L$1;
    Object L$2;
    int I$0;
    Object L$3;
    Object L$4;
    final SessionRepositoryImplAlt this$0;

    public SessionClassesContinuation(SessionRepositoryImplAlt repository, Continuation completion) {
        super(completion);
        this.this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit of label marks this re-entry as a resume.
        this.label |= Integer.MIN_VALUE;
        Object res = this$0.fetchClassSessions_gIAlu_s(null, this);
        // A finished value is wrapped in kotlin.Result, and the suspension marker is returned
        // unchanged.
        return res == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? res : new Result(res);
    }
}
