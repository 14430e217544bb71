package com.albelix.legend;

import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.module.Module;
import com.albelix.utils.BaseActivity;

import profile.MemberProfile;
import users.UserRepository;

/**
 * Base for the Legend booking screens. The member is the one stored for the module's identity
 * provider; each screen says how its content is loaded again.
 */
public abstract class LegendBaseActivity extends BaseActivity {

    /** The session the screen shows or books; null until it is known. */
    public LegendScheduleItem scheduleItem;

    /**
     * Returns null when there is no module, the module has no provider id, or no member is
     * stored for that provider, so callers must check for null.
     */
    public final MemberProfile findMemberProfile() {
        Module module = getModule();
        if (module == null) {
            return null;
        }
        return UserRepository.getUserByProviderId(module.getProviderIdAsString());
    }

    /** Loads what the screen shows again, for example after the member signed in. */
    public abstract void refreshContent();
}
