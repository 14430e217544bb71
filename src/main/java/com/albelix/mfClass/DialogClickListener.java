package com.albelix.mfClass;

import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

/**
 * The retry button of the bookings list's load-failure message (MfActionRunnable 8; kind 0 after
 * an authentication error, kind 1 for the others): loads the selected tab's bookings again.
 */
public final class DialogClickListener implements FlashMessageListener {

    public final MfActionRunnable runnable;
    public final int kind;

    public DialogClickListener(MfActionRunnable runnable, int kind) {
        this.runnable = runnable;
        this.kind = kind;
    }

    @Override
    public void onMessage(FlashMessage message) {
        ((AppointmentFiltersConfig) runnable.holder).activity.loadBookings(true);
    }
}
