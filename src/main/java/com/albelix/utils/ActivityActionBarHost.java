/*
 * Adapts an Activity's platform ActionBar to the drawer toggle's Delegate interface, so the toggle
 * can read the themed context and up indicator and can change the home button's icon and
 * description. Each method fetches the action bar again on every call and does nothing, or falls
 * back, when the activity has none. The class also acts as a ResultCallback whose error is handed
 * to the UI thread.
 */
package com.albelix.utils;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.albelix.mfClass.DispatchRunnable;

import app.network.ApiException;
import androidx.appcompat.app.ActionBarDrawerToggle;

public final class ActivityActionBarHost implements ActionBarDrawerToggle.Delegate, ResultCallback {

    public final Activity activity;

    public ActivityActionBarHost(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Context getActionBarThemedContext() {
        ActionBar actionBar = activity.getActionBar();
        // Without an action bar, the activity itself is returned as the context for theme lookups.
        return actionBar != null ? actionBar.getThemedContext() : activity;
    }

    @Override
    public Drawable getThemeUpIndicator() {

        // Resolves homeAsUpIndicator from the actionBarStyle default style in the themed context.
        // The array is recycled once its single drawable has been read.
        TypedArray typedArray = getActionBarThemedContext().obtainStyledAttributes(null,
                new int[]{android.R.attr.homeAsUpIndicator},
                android.R.attr.actionBarStyle,
                0);

        Drawable upIndicator = typedArray.getDrawable(0);

        typedArray.recycle();
        return upIndicator;
    }

    @Override
    public void setActionBarDescription(int resId) {
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) actionBar.setHomeActionContentDescription(resId);
    }

    @Override
    public void setActionBarUpIndicator(Drawable upDrawable, int contentDescRes) {
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(upDrawable);
            actionBar.setHomeActionContentDescription(contentDescRes);
        }
    }

    @Override
    public boolean isNavigationVisible() {
        ActionBar actionBar = activity.getActionBar();
        // True only when an action bar exists and DISPLAY_HOME_AS_UP is set in its display
        // options; options with that bit clear give false.
        return actionBar != null && (actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }


    @Override
    public void onResult(Boolean success, ApiException error) {
        // Posts a DispatchRunnable with code 25, this host and the error to the UI thread; the
        // success flag is not passed on.
        ThreadUtils.runOnUiThread(new DispatchRunnable(25, this, error));
    }

}
