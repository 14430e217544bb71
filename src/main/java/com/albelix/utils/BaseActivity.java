/*
 * Base of the app's screens. onCreate reads the module and source parcels from the intent, then
 * sends one opening event through createEventBuilder, which stamps every event with that module
 * and source. openModule maps a module's type to a screen with screenOf and starts it with the
 * module and source as extras; types without a screen, and raw links, go through handleDeepLink to
 * openAppLink as an ACTION_VIEW intent. The progress dialog is made once and reused. The alert
 * dialogs are skipped while the screen is finishing or destroyed.
 */
package com.albelix.utils;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.host.ParcelHelper;
import app.network.ApiException;

import com.albelix.module.Module;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.v2.sessions.ui.SessionsActivity;

/**
 * Base of the app's screens: the module and source the screen was opened with, the progress
 * and message dialogs, the flash message, analytics events and the toolbar.
 */
public class BaseActivity extends AppCompatActivity {

    public static final int REQUEST_SEARCH = 1001;

    /** Where the screen was opened from; empty (no type, no value) when the intent names none. */
    public SourceInfo sourceInfo = new SourceInfo();
    public FlashMessage flashMessage;
    /**
     * A one-shot callback: onRequestPermissionsResult clears it and then runs it, so each callback
     * that is set fires at most once.
     */
    public PermissionCallback permissionCallback;
    /** The event a module screen logs on opening, set before super.onCreate (under each name the screens use). */
    public AnalyticsEvent2 analyticsEvent;
    public AnalyticsEvent2 moduleEvent;
    public AnalyticsEvent2 openEvent;

    /**
     * Stays null when the intent carries no "Module_PARCEL_KEY" parcel.
     */
    private Module module;
    /**
     * Created by the first showProgress and kept for later calls.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // openModule writes this key for every screen except SessionsActivity, which gets its
            // module under its own key.
            Parcelable moduleParcel = intent.getParcelableExtra("Module_PARCEL_KEY");
            if (moduleParcel != null) {
                module = ParcelHelper.unwrap(moduleParcel);
            }
            Parcelable sourceParcel = intent.getParcelableExtra("SourceInfo_PARCEL_KEY");
            if (sourceParcel != null) {
                // Without a source parcel, the empty default SourceInfo stays in place.
                sourceInfo = ParcelHelper.unwrap(sourceParcel);
            }
        }
        // Only one event is logged, chosen in the order openEvent, analyticsEvent, moduleEvent.
        // For example, with openEvent and moduleEvent both set, only openEvent is sent. Subclasses
        // must set the field before calling super.onCreate, or it is still null here.
        AnalyticsEvent2 event = openEvent != null ? openEvent : analyticsEvent != null ? analyticsEvent : moduleEvent;
        if (event != null) {
            // This comes after the intent is read, so the opening event carries the module and
            // source just unwrapped.
            createEventBuilder().put(event.name(), "event").send();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionCallback callback = permissionCallback;
        // The field is cleared before the callback runs, so a callback that sets a new one for a
        // follow-up request is not wiped afterwards.
        permissionCallback = null;
        if (callback != null) {
            callback.onPermissionResult();
        }
    }

    public Module getModule() {
        return module;
    }

    public SourceInfo getSourceInfo() {
        return sourceInfo;
    }

    public SourceInfo getSourceConfig() {
        return getSourceInfo();
    }

    // ---- analytics

    public EventBuilder createEventBuilder() {
        EventBuilder builder = new EventBuilder();
        // The module is null until onCreate has read the intent, so events built earlier carry no
        // moduleId.
        builder.module = getModule();
        // Adds "sourceTypeId" and "sourceValue" from the screen's source.
        builder.setSource(getSourceInfo());
        return builder;
    }

    /**
     * Like createEventBuilder, each of these names returns a new builder, so fields put on one
     * event never reach another.
     */
    public EventBuilder newEventBuilder() {
        return createEventBuilder();
    }

    public EventBuilder newEvent() {
        return createEventBuilder();
    }

    public EventBuilder getEventBuilder() {
        return createEventBuilder();
    }

    public EventBuilder eventBuilder() {
        return createEventBuilder();
    }

    public EventBuilder createEvent() {
        return createEventBuilder();
    }

    public void trackScreen(android.app.Activity activity, String screenName) {
        EventBuilder builder = createEventBuilder();
        builder.put(screenName, "screenName");
        // The class name comes from the activity passed in, which need not be this screen.
        builder.put(activity.getClass().getSimpleName(), "screenClass");
        builder.send();
    }

    // ---- links and modules

    /**
     * Opens a module with the link and source it was reached through: the screen of its type gets
     * the module (a type without a screen follows the link instead).
     */
    public void openModule(Module module, DeepLinkInfo deepLinkInfo, SourceInfo sourceInfo, boolean finishCurrent) {
        // A null module, or one without a type, skips straight to the link branch.
        Class<?> screen = module == null || module.type == null ? null : screenOf(module.type);
        if (screen != null) {
            Intent intent = new Intent(this, screen);
            // SessionsActivity reads its module under its own key, so the extra key has to follow
            // the target screen.
            intent.putExtra(screen == SessionsActivity.class ? SessionsActivity.K_MODULE_KEY : "Module_PARCEL_KEY", ParcelHelper.wrap(module));
            // When sourceInfo is null, the opened screen keeps its empty default source.
            if (sourceInfo != null) {
                intent.putExtra("SourceInfo_PARCEL_KEY", ParcelHelper.wrap(sourceInfo));
            }
            // The fitness screen shows the active club's achievements module as well.
            model.Club club = screen == com.albelix.v2.fitness.FitnessActivity.class ? app.club.AppSession.getInstance().getActiveClub() : null;
            // With no club, the loop runs over an empty list. If the club has several achievements
            // modules, putExtra overwrites, so the last one is the one sent.
            for (Module other : club == null ? new java.util.ArrayList<Module>() : club.modules) {
                if (other instanceof com.albelix.module.AchievementsModule) {
                    intent.putExtra("AchievementsModule_PARCEL_KEY", ParcelHelper.wrap(other));
                }
            }
            startActivity(intent);
        } else {
            // A null deepLinkInfo ends here with nothing opened.
            handleDeepLink(deepLinkInfo, sourceInfo);
        }
        // The current screen also closes when nothing could be opened.
        if (finishCurrent) {
            finish();
        }
    }

    /** The screen a module of this type opens on, or null. */
    static Class<?> screenOf(Module.ModuleType type) {
        // Maps each module type to its screen. GS2_LIST falls through to the sessions screen. Any
        // unlisted type returns null, and openModule then follows the link.
        switch (type) {
            case WEB_VIEW: return com.albelix.myfitapplib.ActivityWebView.class;
            case ES_WEB_VIEW: return com.albelix.esWeb.ESWebViewActivity.class;
            case BRADALOR: return com.albelix.bradaLor.BradaLorTabActivity.class;
            case MF_BOOKING: return com.albelix.mfClass.MFActivityScheduleList.class;
            case MY_BOOKINGS: return com.albelix.v2.mybookings.ui.MyBookingsActivity.class;
            case BL_LIST: return com.albelix.blClass.BLActivityScheduleList.class;
            case LEGEND: return com.albelix.legend.LegendActivityListActivity.class;
            case GS_ACTIVITY: return com.albelix.gsActivity.GSActivityListActivity.class;
            case GS2_LIST:
            case SESSIONS: return SessionsActivity.class;
            case EVENT_TYPE_LIST: return com.albelix.eventTypeList.EventTypeListActivity.class;
            case MEMBERSHIP_CARD: return com.albelix.membership.MFMembershipActivity.class;
            case QR_CODE_SCANNER: return com.albelix.qrcodescanner.QRCodeScannActivity.class;
            case REWARDS: return com.albelix.rewards.RewardsActivity.class;
            case FITNESS: return com.albelix.v2.fitness.FitnessActivity.class;
            case ACHIEVEMENTS: return com.albelix.achievements.presentation.AchievementsActivity.class;
            case CLUB_SWITCH: return com.albelix.clubsearch.ClubSearchActivity.class;
            case APPOINTMENTS: return com.albelix.v2.appointments.AppointmentActivity.class;
            case OCCUPANCY: return com.albelix.v2.occupancyTrend.OccupancyTrendActivity.class;
            case INFO: return com.albelix.info.InfoListViewActivity.class;
            case NEWS: return com.albelix.news.NewsListViewActivity.class;
            case COURSES: return com.albelix.courses.CoursesListActivity.class;
            case LOGIN: return com.albelix.v2.login.ui.MagicLineLoginActivity.class;
            default: return null;
        }
    }

    public void openDeepLink(DeepLinkInfo deepLinkInfo, SourceInfo sourceInfo) {
        handleDeepLink(deepLinkInfo, sourceInfo);
    }

    public void openDeepLink(String url) {
        openAppLink(url);
    }

    /**
     * The link url was resolved: info is the link to follow, or error why it could not be resolved
     * (the caller reports that through didFailedToOpenAppLink).
     */
    public void openDeepLink(String url, DeepLinkInfo info, ApiException error) {
        if (info != null) {
            // The screen's own sourceInfo field is used here, because this overload takes none.
            handleDeepLink(info, sourceInfo);
        }
    }

    /** The resolved link, with its reference url set; kept for the screen. */
    public DeepLinkInfo lastDeepLinkInfo;

    public void onDeepLinkInfo(DeepLinkInfo info) {
        this.lastDeepLinkInfo = info;
    }

    public void handleDeepLink(DeepLinkInfo deepLinkInfo, SourceInfo sourceInfo) {
        if (deepLinkInfo == null) {
            return;
        }
        openAppLink(deepLinkInfo.getDeepLinkUrl());
    }

    public void openAppLink(String url) {
        // A null or empty url opens nothing and reports no failure.
        if (url == null || url.isEmpty()) {
            return;
        }
        try {
            // ACTION_VIEW lets the system choose the handler. If no installed app can take the
            // url, startActivity throws ActivityNotFoundException.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (android.content.ActivityNotFoundException e) {
            // The error passed is null, so the failure only hides progress and shows no dialog.
            didFailedToOpenAppLink(null);
        }
    }

    public void didFailedToOpenAppLink(ApiException error) {
        // Progress is hidden whether or not there is an error to show.
        dismissProgress();
        if (error != null) {
            showErrorDialog(error.getTitle(), error.getDescription(), null);
        }
    }

    // ---- progress

    public void showProgress() {
        // A dialog shown on a screen that is closing has no live window to attach to, so the call
        // does nothing then.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            // Not cancelable: the back key cannot dismiss the spinner, and only hideProgress
            // removes it.
            progressDialog.setCancelable(false);
        }
        // Repeated calls keep the one dialog on screen instead of stacking several.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        // Does nothing if progress was never shown.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * This and the other progress names below all end in showProgress or hideProgress.
     */
    public void dismissProgress() {
        hideProgress();
    }

    public void showProgressWheel() {
        showProgress();
    }

    public void hideProgressWheel() {
        hideProgress();
    }

    public void showProgressDialog() {
        showProgress();
    }

    public void hideProgressDialog() {
        hideProgress();
    }

    public void hideLoading() {
        hideProgress();
    }

    // ---- request results

    /**
     * A request the screen started through info.CallbackDispatcher with a kind of its own
     * succeeded (on the UI thread). Screens that start such requests override this.
     */
    public void onSuccess() {
    }

    /** The same request failed (on the UI thread); its error has no screen-specific handling. */
    public void onFailure() {
    }

    // ---- messages

    public void showAlert(String title, String message, DialogInterface.OnClickListener listener) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Not cancelable, so only the Ok button closes it. A null listener just closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, listener)
                .show();
    }

    public void showErrorDialog(String title, String message, DialogInterface.OnClickListener listener) {
        showAlert(title, message, listener);
    }

    public void showMessage(String title, String message, DialogInterface.OnClickListener listener) {
        showAlert(title, message, listener);
    }

    /** A message with an Ok button; with finishOnOk the screen closes once it is tapped. */
    public void showMessage(Boolean finishOnOk, String title, String message) {
        // A null finishOnOk counts as false.
        showAlert(title, message, Boolean.TRUE.equals(finishOnOk) ? (dialog, which) -> finish() : null);
    }

    // ---- toolbar and window

    public ActionBar getActionBarCompat() {
        return getSupportActionBar();
    }

    public void setupToolbar() {
        // If the layout has no R.id.toolbar, or that view is not a Toolbar, the theme's action bar
        // stays.
        View view = findViewById(R.id.toolbar);
        if (view instanceof Toolbar) {
            setSupportActionBar((Toolbar) view);
        }
        // The back arrow is turned on even when no toolbar was found, as long as an action bar
        // exists.
        enableBackButton();
    }

    public void setUpToolbar() {
        setupToolbar();
    }

    public void enableBackButton() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public void updateToolbar(int index) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The up arrow shows only for index 0. Any other index hides it.
            actionBar.setDisplayHomeAsUpEnabled(index == 0);
        }
    }

    public void setupDrawer() {
    }

    public void setUpStatusBar() {
        // Masks the night bits out of uiMode.
        int night = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // Outside night mode the status bar is given dark icons for a light background. In night
        // mode it gets light icons.
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView())
                .setAppearanceLightStatusBars(night != Configuration.UI_MODE_NIGHT_YES);
    }

    /** Draws behind the system bars and pads the view by their insets. */
    public void enableEdgeToEdge(View view) {
        // With false, the content lays out under the status and navigation bars, so the insets
        // listener below has to pad it.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Replaces the view's whole padding with the bar sizes, so any padding set in the
            // layout is lost.
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            // The insets are returned unconsumed, so child views still receive them.
            return insets;
        });
    }

    public void setSwipeColors(SwipeRefreshLayout swipeRefreshLayout) {
        // The same three colours BaseFragment.setupRefreshLayout uses.
        swipeRefreshLayout.setColorSchemeResources(R.color.android_violet_dark, R.color.android_red, R.color.android_green_dark);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes this screen rather than opening a parent screen.
        finish();
        return true;
    }
}
