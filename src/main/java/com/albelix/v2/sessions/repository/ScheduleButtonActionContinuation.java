/*
 * Keeps the suspension state of SessionRepositoryImplAlt.executeScheduleButtonAction_0E7RQCE
 * between resumes: the delivered value, the state label and two saved locals in L$0 and L$1.
 */
package com.albelix.v2.sessions.repository;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ScheduleButtonActionContinuation extends ContinuationImpl {
    Object result;
    int label;

    Object L$0;
    Object L$1;
    final SessionRepositoryImplAlt this$0;

    public ScheduleButtonActionContinuation(SessionRepositoryImplAlt repository, Continuation completion) {
        super(completion);
        this.this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the sign bit of label marks this call as a resume under the Kotlin coroutine
        // state-machine convention.
        this.label |= Integer.MIN_VALUE;
        Object res = this$0.executeScheduleButtonAction_0E7RQCE(
                (com.albelix.mfClass.model.MFEventScheduleButtons) null, (String) null, this);
        // Any value other than the suspension marker is wrapped in kotlin.Result before it is
        // returned.
        return res == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? res : new Result(res);
    }
}
