/*
 * Runs on the details screen after a list of sessions is read. If the screen is live, it hides
 * progress, clears loadFailed, picks the entry whose id matches scheduleItemId and redraws.
 */
package com.albelix.legend;

import com.albelix.legend.modal.LegendScheduleItem;

import java.util.ArrayList;

import app.clicks.ScheduleDetailsLoadCallback;
import app.network.BaseRequest;

/** Sessions were read for a screen opened with only a session id: the one with that id is shown. */
public final class ScheduleItemsLoadedTask implements Runnable {
    public final ScheduleDetailsLoadCallback callback;
    public final ArrayList items;
    public final BaseRequest request;

    public ScheduleItemsLoadedTask(ScheduleDetailsLoadCallback callback, ArrayList items, BaseRequest request) {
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
        details.loadFailed = false;
        // Each entry is cast to LegendScheduleItem, so the list must hold only those. The first
        // match wins, and with no match the screen keeps its earlier session.
        for (Object entry : items) {
            LegendScheduleItem item = (LegendScheduleItem) entry;
            if (item.getId() != null && item.getId().equals(details.scheduleItemId)) {
                details.scheduleItem = item;
                break;
            }
        }
        details.refreshContent();
    }
}
