/*
 * UI-thread step after a login callback of any type other than 1. On success (step 0) it hands the
 * user's token to SyncManager and then finishes the login; on failure it only finishes.
 */
package app.events2;

import app.sync.SyncManager;

public final class LoginTokenTask implements Runnable {
    public final int step;
    public final LoginCallback owner;

    public LoginTokenTask(LoginCallback o, int o2) {
        step = o2;
        owner = o;
    }

    @Override
    public final void run() {
        LoginCallback login = this.owner;
        switch (step) {
            case 0:
                SyncManager.setToken(login.user.getToken());
                login.activity.finishLogin();
            break;
            default:
                login.activity.finishLogin();
                break;
        }
    }
}
