/*
 * Handles a failed reservations read on the details screen. A closing screen is ignored; otherwise
 * progress is hidden and the error is shown.
 */
package com.albelix.legend;

import app.clicks.ScheduleDetailsResultCallback;
import app.network.ApiException;
import app.network.BaseRequest;

/** The member's reservations could not be read: the error is shown (login prompt on 1013). */
public final class ScheduleListFailedTask implements Runnable {
    public final ScheduleDetailsResultCallback callback;
    public final BaseRequest request;
    public final ApiException exception;

    public ScheduleListFailedTask(ScheduleDetailsResultCallback callback, BaseRequest request, ApiException exception) {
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
        // Unlike the session-read failures, loadFailed is left untouched here. Code 1013 also
        // opens the login prompt when none is showing.
        if (exception.getCode() == 1013 && !details.isLoginPromptShowing()) {
            details.promptLogin();
        }
        details.showError(exception);
    }
}
