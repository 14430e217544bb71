package com.albelix.v2.memberShip.viewmodel;

import kotlinx.coroutines.flow.c8_2;

import qm.d_2;

public interface MembershipViewModel {
    c8_2 getState();

    String getModuleName();

    /**
     * Returns Object, and the caller passes its continuation as the last argument.
     */
    Object fetchMembershipCard(boolean refresh, d_2 continuation);
}
