package app.bradalor.ui;

import android.view.View;

import java.util.ArrayList;

import app.club.ClubService;
import app.clubsearch.ClubSearchListener;
import app.events2.EventDispatcher;
import app.tasks3.TaskDispatcher;
import app.network.ApiException;
import app.splash.SplashCallbacks;
import app.splash.SplashSyncCallbacks;
import model.Club;

import com.albelix.bradaLor.PlayListActivityDetail;
import com.albelix.clubsearch.ClubSearchActivity;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.splash.SplashActivity;
import com.albelix.videoPlayer.Stream;

/**
 * A result handed to the UI thread, kind choosing what is done with it (the target is the callback
 * object that received it, the value the result). Splash kinds: 20 anonymous authentication
 * failed (value: the error), 21 the member's clubs arrived (value: the clubs), 22 the club details
 * arrived (value: the clubs), 24 a sync request answered (value: the request); club search: 25
 * the search failed (value: the error). Video detail kinds: 0 the favourite toggle stored (owner
 * TaskDispatcher 10, value: the new state), 1 the stream loaded (owner EventDispatcher 8, value:
 * the stream or null), 2 the stream failed (value: the error). Kinds 6, 15 and 18 (event
 * dispatcher) do nothing yet.
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public ActionRunnable(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                PlayListActivityDetail detail = (PlayListActivityDetail) ((TaskDispatcher) this.target).target;
                detail.onFavoriteChanged((Boolean) this.value);
                return;
            }
            case 1: {
                ((PlayListActivityDetail) ((EventDispatcher) this.target).target).showStream((Stream) this.value);
                return;
            }
            case 2: {
                ((PlayListActivityDetail) ((EventDispatcher) this.target).target).showError((ApiException) this.value);
                return;
            }
            case 20: {
                // Without a valid token no further step can run, so the error is shown with its
                // Retry button.
                SplashActivity activity = ((SplashCallbacks) this.target).activity;
                activity.dismissProgress();
                ApiException error = (ApiException) this.value;
                SplashActivity.showError(activity, error.getError(), error.getDescription());
                return;
            }
            case 21: {
                // The member's clubs are stored and the step is not asked again.
                SplashActivity activity = ((SplashCallbacks) this.target).activity;
                for (Object club : (ArrayList) this.value) {
                    ClubService.addClub((Club) club);
                }
                activity.userClubsFetched = true;
                activity.runStartupChecks();
                return;
            }
            case 22: {
                // The stored clubs get their refreshed details.
                SplashActivity activity = ((SplashCallbacks) this.target).activity;
                for (Object club : (ArrayList) this.value) {
                    ClubService.addClub((Club) club);
                }
                activity.runStartupChecks();
                return;
            }
            case 24: {
                ((SplashSyncCallbacks) this.target).activity.runStartupChecks();
                return;
            }
            case 25: {
                // The error is shown with a Retry button, which searches again (EventDispatcher's
                // default branch).
                ClubSearchActivity activity = ((ClubSearchListener) this.target).activity;
                activity.resultsView.setVisibility(View.INVISIBLE);
                activity.swipeRefreshLayout.setRefreshing(false);
                ApiException error = (ApiException) this.value;
                activity.flashMessage.setLoading(false);
                activity.flashMessage.setTitleText(error.getError());
                activity.flashMessage.setSubTitleText(error.getDescription());
                activity.flashMessage.setReTryButtonText(activity.getString(R.string.re_try));
                activity.flashMessage.setOnButtonClickListener(new EventDispatcher(this, 20));
                activity.flashMessage.show();
                return;
            }
        }
    }
}
