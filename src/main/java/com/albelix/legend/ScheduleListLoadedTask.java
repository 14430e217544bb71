/*
 * Runs on the details screen after the member's booked sessions are read. Unless the screen is
 * closing, progress is hidden and the shown session takes the reservation id of the entry with the
 * same id. The screen then redraws.
 */
package com.albelix.legend;

import com.albelix.legend.modal.LegendScheduleItem;

import java.util.ArrayList;

import app.clicks.ScheduleDetailsResultCallback;
import app.network.BaseRequest;

/** The member's booked sessions were read: the screen's session takes its reservation id from the matching one. */
public final class ScheduleListLoadedTask implements Runnable {
    public final ScheduleDetailsResultCallback callback;
    public final ArrayList items;
    public final BaseRequest request;

    public ScheduleListLoadedTask(ScheduleDetailsResultCallback callback, ArrayList items, BaseRequest request) {
        this.callback = callback;
        this.items = items;
        this.request = request;
    }

    @Override
    public void run() {
        LegendActivityScheduleDetails details = callback.details;
        if (details.isFinishing() || details.isDestroyed()) {
            return;
        }
        details.hideProgress();
        // Entries are cast to LegendScheduleItem and only the first match counts. With no shown
        // session or no match nothing changes, while a match copies its reservation id even if
        // that id is null.
        for (Object entry : items) {
            LegendScheduleItem item = (LegendScheduleItem) entry;
            if (details.scheduleItem != null && item.getId() != null && item.getId().equals(details.scheduleItem.getId())) {
                details.scheduleItem.reservationId = item.getReservationId();
                break;
            }
        }
        details.refreshContent();
    }
}
