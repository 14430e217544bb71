/*
 * Converts between the app's MFUser and the MemberProfile that UserRepository stores. Both lookups
 * read a profile and turn it into an MFUser through fromProfile, and save goes the other way
 * through toProfile.
 */
package app.store;

import app.model.MFUser;
import profile.MemberProfile;
import users.UserRepository;

/**
 * The stored provider users (UserRepository) seen as MFUser: the current account's MF user, a
 * provider's user, and saving a user.
 */
public final class MFUserStore {
    private MFUserStore() {
    }

    public static MFUser getMFUserForCurrentAccount() {
        return fromProfile(UserRepository.getMFUserForCurrentAccount());
    }

    public static MFUser getUserByProviderId(String providerId) {
        return fromProfile(UserRepository.getUserByProviderId(providerId));
    }

    public static void save(MFUser user) {
        UserRepository.save(toProfile(user));
    }

    /** The user as the stored profile of its provider. */
    public static MemberProfile toProfile(MFUser user) {
        // Only the user's own fields are passed in; every other slot of the profile is null.
        return new MemberProfile(user.providerId, user.memberId, user.userName, null, null,
                null, null, user.token, user.accountId, null, user.password, null, null, user.metaData,
                user.mfUserId, null, null, null);
    }

    private static MFUser fromProfile(MemberProfile profile) {
        // With no stored profile there is no user, so callers of both lookups must handle null.
        if (profile == null) {
            return null;
        }
        MFUser user = new MFUser().withUserName(profile.getUserName()).withPassword(profile.getPassword())
                .withProviderId(profile.getProviderId()).withAccountId(profile.getAccountId())
                .withMfUserId(profile.getMfUserId());
        // These three fields have no builder method here, so they are set after building.
        user.memberId = profile.getMemberId();
        user.token = profile.getToken();
        user.metaData = profile.getMetaData();
        return user;
    }
}
