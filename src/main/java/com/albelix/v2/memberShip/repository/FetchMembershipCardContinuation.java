/*
 * Resumes a suspended membership card fetch. invokeSuspend stores the value it is resumed with,
 * marks the label, and calls fetchMembershipCard_yxL6bBk again, passing itself as the
 * continuation.
 */
package com.albelix.v2.memberShip.repository;

import kotlin.coroutines.intrinsics.i_2;

import mm.v_2;

public final class FetchMembershipCardContinuation extends rm.d_2 {
    Object L$0, L$1, result, L$2, L$3;
    int label, I$0, I$1;
    final MembershipCardRepositoryImpl repository;

    public FetchMembershipCardContinuation(MembershipCardRepositoryImpl repository, qm.d_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // mark the call as a resumption of this continuation
        this.label |= Integer.MIN_VALUE;
        // The arguments passed here are null and 0; only this continuation carries the call's
        // context.
        Object o = this.repository.fetchMembershipCard_yxL6bBk(null, 0, null, null,
                this);
        if (o == i_2.getCOROUTINE_SUSPENDED()) {
            return o;
        }
        // A result that did not suspend is wrapped in a new v_2.
        return new v_2(o);
    }
}
