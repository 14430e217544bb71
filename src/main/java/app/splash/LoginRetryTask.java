/*
 * Continues the splash startup checks after an identity step, taking the activity and the stored
 * value from a ProfileHolderRef. Which of the two paths runs is fixed at construction.
 */
package app.splash;

import app.club.AppSession;
import app.refs.ProfileHolderRef;

import com.albelix.splash.SplashActivity;

public final class LoginRetryTask implements Runnable {

    // 0 applies the stored value before continuing, any other value only continues
    public final int type;
    public final ProfileHolderRef request;

    public LoginRetryTask(ProfileHolderRef profileHolderRef, int type) {
        this.type = type;
        this.request = profileHolderRef;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // The holder's owner must be a SplashActivity. The attempt counter is reset before
                // the token is applied, so it is zero even if applying the token fails.
                SplashActivity splashActivity = (SplashActivity) this.request.owner;
                splashActivity.pendingIdentityAttempts = 0;
                try {
                    // If setting the token throws, runStartupChecks is skipped as well and the
                    // failure goes unreported; the other branch calls it every time.
                    AppSession.getInstance().setIdentityToken((String) this.request.value);
                    splashActivity.runStartupChecks();
                    return;
                } catch (Exception unused) {
                    return;
                }
            default:
                ((SplashActivity) this.request.owner).runStartupChecks();
                return;
        }
    }
}
