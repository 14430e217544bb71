/*
 * Carries resume state for IdentityRepository.getConnectToken: invokeSuspend saves the delivered
 * result, sets the top bit of label with Integer.MIN_VALUE, then re-enters getConnectToken passing
 * itself.
 */
package com.albelix.v2.identity.repository;

import rm.d_2;

public final class ConnectTokenContinuation extends d_2 {
    Object spilledArg;
    int label;
    Object result;
    final IdentityRepository repository;

    public ConnectTokenContinuation(IdentityRepository repository, qm.d_2 completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.getConnectToken(this);
    }
}
