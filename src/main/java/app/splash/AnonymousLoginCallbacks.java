/*
 * Receives results of requests started on the splash screen and hands follow-up work to the UI
 * thread as numbered tasks. type 0 and type 2 have their own branches in handleEvent and
 * handleResult, and every other value takes the anonymous user branch, which also sends an
 * analytics event for success or failure. Success for type 2 prunes stored external user profiles
 * against the account's linked providers and records a preference flag. onResult clears the
 * session token and credentials, clears app user data on FALSE, and sets the stored migration
 * flag.
 */
package app.splash;

import android.content.SharedPreferences;

import androidx.compose.runtime.q2_2;

import account.Account;
import account.UserData;

import app.club.AppSession;
import app.core.ApiRequest;
import app.core.AppHelper;
import app.core.RequestCallbacks;
import app.network.ApiException;
import profile.MemberProfile;
import app.bradalor.ui.CallbackTask;
import app.bradalor.ui.BradaLorRunnable;
import users.UserRepository;

import com.albelix.appUser.repository.AppUserRepository;
import com.albelix.splash.SplashActivity;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AppInstallationManager;
import com.albelix.utils.EventBuilder;
import com.albelix.utils.ResultCallback;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public final class AnonymousLoginCallbacks implements RequestCallbacks, ResultCallback {

    // Selects which request this instance answers for
    public final int type;
    public final SplashActivity activity;

    public AnonymousLoginCallbacks(SplashActivity splashActivity, int type) {
        this.type = type;
        this.activity = splashActivity;
    }

    @Override
    public void onResult(Boolean bool, ApiException apiException) {
        // Token and credentials are cleared for any result, including null and TRUE; only FALSE
        // also drops the app user.
        AppSession.getInstance().sessionToken = null;
        AppHelper.getInstance().getClass();
        AppHelper.clearCredentials();
        if (Boolean.FALSE.equals(bool)) {
            AppSession.getInstance().appUser = null;
            try {
                // Blocks the calling thread for at most 10000 ms while stored app users are
                // deleted. A timeout or failure is swallowed and the flow goes on.
                AppUserRepository.getInstance().deleteAllAsync().get(10000L, TimeUnit.MILLISECONDS);
            } catch (Exception unused) {
            }
        }
        SplashActivity splashActivity = this.activity;
        // Written whatever happened above, so after this callback the stored migration flag always
        // reads as complete.
        splashActivity.getSharedPreferences("realm_to_room_migration", 0).edit().putBoolean("all_migrated", true).apply();
        splashActivity.runOnUiThread(new BradaLorRunnable(this, 25));
    }

    @Override
    public void handleEvent(ApiRequest apiRequest, Object obj) {
        SplashActivity splashActivity = this.activity;
        switch (this.type) {
            case 0:
                splashActivity.runOnUiThread(new BradaLorRunnable(this, 23));
                return;
            case 2:
                // Expects obj to be UserData with a non-null accounts list; any other value fails
                // the cast or the size call.
                UserData userData = (UserData) obj;
                ArrayList<MemberProfile> allExternalUsers = UserRepository.getAllExternalUsers();
                // Drop stored external users whose provider is no longer linked to the account
                for (MemberProfile memberProfile : allExternalUsers) {
                    // Example: stored profiles with providers A and B against account providers
                    // [A] remove only B; with no accounts at all, each stored profile is removed.
                    boolean linked = false;
                    if (userData.accounts.size() > 0) {
                        for (Object account : userData.accounts) {
                            if (((Account) account).providerId.equals(memberProfile.getProviderId())) {
                                linked = true;
                            }
                        }
                    }
                    if (!linked) {
                        UserRepository.removeUserByProvider(memberProfile.getProviderId());
                    }
                }
                // The flag is stored only after the pruning loop finishes, so an exception in the
                // loop leaves it unset.
                SharedPreferences.Editor editor = AppSession.getInstance().getPreferencesEditor();
                editor.putBoolean("migrateLogoutIssue", true);
                editor.apply();
                splashActivity.runOnUiThread(new BradaLorRunnable(this, 27));
                return;
            default:
                // Reached for every type other than 0 and 2.
                EventBuilder event = splashActivity.createEvent();
                q2_2.u(AnalyticsEvent.CREATE_ANONYMOUS_USER_SUCCESS, event, "eventType", "sourceId", null);
                // The event is built and sent on the calling thread before the result task is
                // queued with 0.
                event.setRequest(apiRequest, true);
                event.build();
                event.send();
                splashActivity.runOnUiThread(new AnonymousLoginResultTask(this, 0));
                return;
        }
    }

    @Override
    public void handleResult(ApiRequest apiRequest, ApiException apiException) {
        SplashActivity splashActivity = this.activity;
        switch (this.type) {
            case 0:
                splashActivity.runOnUiThread(new CallbackTask(this, apiException, apiRequest, 6));
                return;
            case 2:
                splashActivity.runOnUiThread(new CallbackTask(this, apiException, apiRequest, 10));
                return;
            default:
                // The login is marked failed and the installation updated before the failure event
                // is sent and task 1 is queued.
                AppSession.setLoginFailed(true);
                AppInstallationManager.updateAppInstallation();
                EventBuilder event = splashActivity.createEvent();
                q2_2.u(AnalyticsEvent.CREATE_ANONYMOUS_USER_FAILED, event, "eventType", "sourceId", null);
                // Unlike the success event, this one carries the error and passes false with the
                // request.
                event.setError(apiException);
                event.setRequest(apiRequest, false);
                event.build();
                event.send();
                splashActivity.runOnUiThread(new AnonymousLoginResultTask(this, 1));
                return;
        }
    }
}
