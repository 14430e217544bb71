/*
 * Contract for a membership view model: a state flow, a module name, and a suspending card fetch
 * with a refresh flag.
 */
package com.albelix.v2.memberShip.viewmodel;

import kotlinx.coroutines.flow.StateFlow;

import kotlin.coroutines.Continuation;

public interface MembershipViewModel {
    StateFlow getState();

    String getModuleName();

    Object fetchMembershipCard(boolean refresh, Continuation continuation);
}
