/*
 * Runs on the details screen once a reservation read finishes. If the screen is closing it does
 * nothing. Otherwise it hides progress, clears loadFailed and copies the reservation id onto the
 * shown session. It then drops ReservationDetails from the pending steps and redraws.
 */
package com.albelix.legend;

import app.clicks.ScheduleDetailsCallback;
import app.network.BaseRequest;
import app.requests.ScheduleBookingRequest;

/** The member's reservation of the session was read (the booking step ReservationDetails): the session keeps its reservation id. */
public final class ScheduleBookingDoneTask implements Runnable {
    public final ScheduleDetailsCallback callback;
    public final ScheduleBookingRequest booking;
    public final BaseRequest request;

    public ScheduleBookingDoneTask(ScheduleDetailsCallback callback, ScheduleBookingRequest booking, BaseRequest request) {
        this.callback = callback;
        this.booking = booking;
        this.request = request;
    }

    @Override
    public void run() {
        LegendActivityScheduleDetails details = callback.details;
        if (details.isFinishing() || details.isDestroyed()) {
            return;
        }
        details.hideProgress();
        details.loadFailed = false;
        // Both must be present. With no session shown or no id returned, the session keeps
        // whatever reservation id it had.
        if (details.scheduleItem != null && booking.reservationId != null) {
            details.scheduleItem.reservationId = booking.reservationId;
        }
        details.steps.remove(LegendActivityScheduleDetails.ScheduleStep.ReservationDetails);
        details.refreshContent();
    }
}
