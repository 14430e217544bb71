/*
 * Handles a failed session read on the details screen. A closing screen is left alone; otherwise
 * progress is hidden, loadFailed is set and the error is shown.
 */
package com.albelix.legend;

import app.clicks.ScheduleDetailsCallback;
import app.network.ApiException;
import app.network.BaseRequest;

/** The session could not be read: the screen marks the load failed and shows the error (login prompt on 1013). */
public final class ScheduleItemFailedTask implements Runnable {
    public final ScheduleDetailsCallback callback;
    public final BaseRequest request;
    public final ApiException exception;

    /**
     * Takes the exception before the request, the reverse of the fields' order, so callers must
     * pass them in this order.
     */
    public ScheduleItemFailedTask(ScheduleDetailsCallback callback, ApiException exception, BaseRequest request) {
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
        details.loadFailed = true;
        // The prompt is skipped when one already shows, and showError still runs after it.
        if (exception.getCode() == 1013 && !details.isLoginPromptShowing()) {
            details.promptLogin();
        }
        details.showError(exception);
    }
}
