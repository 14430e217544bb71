/*
 * UI-thread step after a type 1 login callback. Step 0 sends a config request with the stored
 * member's id and user name, the module's provider id and the source type. A new LoginCallback of
 * type 2 handles that request. The step then marks "SyncBLUserIdStatus" true in the session
 * preferences. Any other step only finishes the login.
 */
package app.events2;

import android.content.SharedPreferences;

import com.albelix.blClass.BLLoginActivity;

import app.club.AppConfigRequest;
import app.club.AppSession;

import profile.MemberProfile;
import users.UserRepository;

public final class LoginSyncTask implements Runnable {
    public final int step;
    public final LoginCallback owner;

    public LoginSyncTask(LoginCallback o, int o2) {
        step = o2;
        owner = o;
    }

    @Override
    public final void run() {
        switch (step) {
            case 0:
                AppSession session;
                LoginCallback login = owner;
                BLLoginActivity activity = login.activity;
                MemberProfile user = login.user;
                AppConfigRequest task = new AppConfigRequest(new LoginCallback(activity, user, 2),
                        13, (byte) 0);
                // The member is looked up again by provider id instead of being taken from the
                // callback. With no module or no provider id it stays null, and the id and user
                // name params are left out.
                MemberProfile user2 = null;
                if (activity.getModule() != null && activity.getModule().getProviderIdAsString() != null) {
                    user2 = UserRepository.getUserByProviderId(activity.getModule().getProviderIdAsString());
                }

                if (user2 != null) {
                    task.addParam("externalId", user2.getMemberId());
                }

                if (activity.getModule() != null) {
                    task.addValue(activity.getModule().getIdentityProviderId(), "providerId");
                }
                if (user2 != null) {
                    task.addParam("username", user2.getUserName());
                }

                task.addTypedValue(activity.getSourceInfo().getSourceType(), "sourceType");
                task.execute();
                // apply writes the edit asynchronously. This key is the one
                // BookingBaseActivity.onCreate passes to q2_2.A before sending its own sync
                // request.
                session = AppSession.getInstance();
                SharedPreferences.Editor editor = session.editPreferences();
                editor.putBoolean("SyncBLUserIdStatus", true);
                editor.apply();
            break;
            default:
                owner.activity.finishLogin();
                break;
        }

    }
}
