package app.bradalor.ui;

import java.util.ArrayList;

import app.club.ClubService;
import app.network.ApiException;
import app.splash.SplashCallbacks;
import app.splash.SplashSyncCallbacks;
import model.Club;

import com.albelix.splash.SplashActivity;

/**
 * A result handed to the UI thread, kind choosing what is done with it (the owner is the callback
 * object that received it, the value the result). Splash kinds: 20 anonymous authentication
 * failed (value: the error), 21 the member's clubs arrived (value: the clubs), 22 the club details
 * arrived (value: the clubs), 24 a sync request answered (value: the request).
 * Only the splash kinds are written here; kinds 0, 1, 2, 6, 15, 18 and 25 (event dispatcher,
 * task dispatcher, club search) do nothing yet.
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object value;

    public ActionRunnable(int kind, Object owner, Object value) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 20: {
                // Without a valid token no further step can run, so the error is shown with its
                // Retry button.
                SplashActivity activity = ((SplashCallbacks) this.owner).activity;
                activity.dismissProgress();
                ApiException error = (ApiException) this.value;
                SplashActivity.showError(activity, error.getError(), error.getDescription());
                return;
            }
            case 21: {
                // The member's clubs are stored and the step is not asked again.
                SplashActivity activity = ((SplashCallbacks) this.owner).activity;
                for (Object club : (ArrayList) this.value) {
                    ClubService.addClub((Club) club);
                }
                activity.userClubsFetched = true;
                activity.runStartupChecks();
                return;
            }
            case 22: {
                // The stored clubs get their refreshed details.
                SplashActivity activity = ((SplashCallbacks) this.owner).activity;
                for (Object club : (ArrayList) this.value) {
                    ClubService.addClub((Club) club);
                }
                activity.runStartupChecks();
                return;
            }
            case 24: {
                ((SplashSyncCallbacks) this.owner).activity.runStartupChecks();
                return;
            }
        }
    }
}
