/*
 * Keeps the suspension state of SessionRepositoryImplAlt.saveSessions, with two saved locals and a
 * completion typed as ContinuationImpl.
 */
package com.albelix.v2.sessions.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveSessionsContinuation extends ContinuationImpl {
    Object result;
    int label;

    Object L$0;
    Object L$1;
    final SessionRepositoryImplAlt this$0;

    public SaveSessionsContinuation(SessionRepositoryImplAlt repository, ContinuationImpl completion) {
        super(completion);
        this.this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        // The result of saveSessions is returned unwrapped, with no kotlin.Result around it.
        return this$0.saveSessions(null, this);
    }
}
