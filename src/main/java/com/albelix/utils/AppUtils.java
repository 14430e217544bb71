package com.albelix.utils;

import com.albelix.courses.LogoutTask;
import com.albelix.myfitapplib.App;

/** Network state and the member's licence check. */
public final class AppUtils {

    /** The licence every member needs to use the app, the one checked at app start. */
    public static final String APP_LICENCE = "app.open";

    private AppUtils() {
    }

    public static boolean isOnline() {
        return UrlUtils.isOnline();
    }

    /**
     * Runs the member's licence check (MFA1004 licence/check) and tells listener how it ends:
     * progress, a grant, a link or paywall to open, an error, or a dismissal. The check runs for
     * the listener's screen where it has one (LogoutTask's target), as a failure reads its module.
     */
    public static void checkLicence(LicenceCheckListener listener) {
        Object screen = listener instanceof LogoutTask ? ((LogoutTask) listener).target : null;
        ActionDispatcher.getInstance().start(screen instanceof BaseActivity ? (BaseActivity) screen : App.getAppContext(), APP_LICENCE, null, null, listener);
    }
}
