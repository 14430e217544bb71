package tracking;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.club.AppSession;

/**
 * Follows the app's activities: count is the number of started activities, currentActivity the
 * one last resumed. When the last one stops, the app counts as closed: lastActiveTime and the
 * stored close time (SHARED_PREFERENCE_APP_CLOSE_TIME, read by App.isRecentlyActive) are set.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public int count;
    public long lastActiveTime;
    public Activity currentActivity;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        count++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        count--;
        if (count <= 0) {
            count = 0;
            lastActiveTime = System.currentTimeMillis();
            AppSession.get().editPreferences().putLong("SHARED_PREFERENCE_APP_CLOSE_TIME", lastActiveTime).apply();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
