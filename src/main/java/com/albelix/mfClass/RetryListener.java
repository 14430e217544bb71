package com.albelix.mfClass;

import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

/**
 * The retry button of a schedule detail's load-failure message (MfActionRunnable 0): loads the
 * class again.
 */
public final class RetryListener implements FlashMessageListener {

    public final MFActivityScheduleDetail activity;

    public RetryListener(MFActivityScheduleDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(FlashMessage message) {
        activity.reloadSchedule();
    }
}
