/*
 * Handles a failed repeat read on the details screen. If the screen is still live, progress is
 * hidden and the error is shown, with loadFailed left unchanged.
 */
package com.albelix.legend;

import app.clicks.ScheduleDetailsResultCallback;
import app.network.ApiException;
import app.network.BaseRequest;

/** The session could not be read again after a change: the error is shown (login prompt on 1013). */
public final class ScheduleUpdateFailedTask implements Runnable {
    public final ScheduleDetailsResultCallback callback;
    public final BaseRequest request;
    public final ApiException exception;

    public ScheduleUpdateFailedTask(ScheduleDetailsResultCallback callback, BaseRequest request, ApiException exception) {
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
        // Code 1013 opens the login prompt only when none is showing, so repeated failures raise
        // one prompt. The error shows in both cases.
        if (exception.getCode() == 1013 && !details.isLoginPromptShowing()) {
            details.promptLogin();
        }
        details.showError(exception);
    }
}
