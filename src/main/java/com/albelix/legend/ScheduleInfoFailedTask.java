/*
 * Handles a failed details read on the details screen. If the screen is still live, it stops both
 * progress indicators, sets loadFailed and shows the error.
 */
package com.albelix.legend;

import app.clicks.ScheduleDetailsLoadCallback;
import app.network.ApiException;
import app.network.BaseRequest;

/** The session's details could not be read: the load is marked failed and the error shown (login prompt on 1013). */
public final class ScheduleInfoFailedTask implements Runnable {
    public final ScheduleDetailsLoadCallback callback;
    public final BaseRequest request;
    public final ApiException exception;

    public ScheduleInfoFailedTask(ScheduleDetailsLoadCallback callback, BaseRequest request, ApiException exception) {
        this.callback = callback;
        this.request = request;
        this.exception = exception;
    }

    @Override
    public void run() {
        LegendActivityScheduleDetails details = callback.details;
        if (details.isFinishing() || details.isDestroyed()) {
            return;
        }
        details.hideProgress();
        details.refreshHelper.refresh(false);
        details.loadFailed = true;
        // Code 1013 opens the login prompt only when none is already up, so repeated failures
        // don't stack prompts. The error is shown either way.
        if (exception.getCode() == 1013 && !details.isLoginPromptShowing()) {
            details.promptLogin();
        }
        details.showError(exception);
    }
}
