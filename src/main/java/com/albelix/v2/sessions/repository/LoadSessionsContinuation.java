/*
 * Keeps the suspension state of SessionRepositoryImplAlt.loadSessions, with three saved locals in
 * L$0 to L$2 and a completion typed as ContinuationImpl.
 */
package com.albelix.v2.sessions.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadSessionsContinuation extends ContinuationImpl {
    Object result;
    int label;

    Object L$0;
    Object L$1;
    Object L$2;
    final SessionRepositoryImplAlt this$0;

    public LoadSessionsContinuation(SessionRepositoryImplAlt repository, ContinuationImpl completion) {
        super(completion);
        this.this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        // The result of loadSessions is returned directly and is not wrapped in kotlin.Result.
        return this$0.loadSessions(null, null, this);
    }
}
