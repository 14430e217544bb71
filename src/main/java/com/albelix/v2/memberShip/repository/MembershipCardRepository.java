/*
 * Declares a single suspending call that fetches a membership card for a member, club and access
 * token.
 */
package com.albelix.v2.memberShip.repository;

public interface MembershipCardRepository {
    Object fetchMembershipCard_yxL6bBk(String moduleApiUrl, int memberId, String accessToken, String clubId, kotlin.coroutines.Continuation continuation);
}
