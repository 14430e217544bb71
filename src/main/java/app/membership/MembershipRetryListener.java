package app.membership;

import com.albelix.membership.MFMembershipActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

/**
 * Retry of a failed forced logout on the membership card screen (ApiResultTask 12, error 1013):
 * the logout is tried again.
 */
public final class MembershipRetryListener implements FlashMessageListener {
    public final MFMembershipActivity activity;

    public MembershipRetryListener(MFMembershipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(FlashMessage message) {
        activity.forceLogout();
    }
}
