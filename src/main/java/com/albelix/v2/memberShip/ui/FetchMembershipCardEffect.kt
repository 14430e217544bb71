/*
 * Asks the view model for the membership card by calling fetchMembershipCard with false.
 */
package com.albelix.v2.memberShip.ui

import com.albelix.v2.memberShip.viewmodel.MembershipViewModel

internal suspend fun FetchMembershipCardEffect(vm: MembershipViewModel) {
    vm.fetchMembershipCard(false)
}
