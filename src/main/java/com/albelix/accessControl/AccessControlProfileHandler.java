package com.albelix.accessControl;

import profile.MemberProfile;

/**
 * Waits for a provider profile load (ProfileLoader) to get the stored user of that provider.
 */
public interface AccessControlProfileHandler {
    void onProfileLoaded(MemberProfile user);
}
