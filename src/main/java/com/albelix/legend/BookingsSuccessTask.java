/*
 * Stores a loaded bookings list for the tab that is selected when it runs, clears the loading
 * indicators and redraws the list. When the list is empty, BookingsFlashHandler shows the no-data
 * message with a retry button.
 */
package com.albelix.legend;

import java.util.ArrayList;

import org.json.JSONObject;

import app.events.DelegatingHandler;
import app.network.BaseRequest;

/**
 * Binds the bookings DelegatingHandler kind 12 loaded: they are kept for the tab that asked and
 * shown; an empty tab shows the no-data message through BookingsFlashHandler.
 */
public final class BookingsSuccessTask implements Runnable {
    public final DelegatingHandler handler;
    public final ArrayList<?> bookings;
    public final BaseRequest request;
    public final MyBookingsListViewActivity activity;

    public BookingsSuccessTask(DelegatingHandler handler, ArrayList<?> bookings, BaseRequest request) {
        this.handler = handler;
        this.bookings = bookings;
        this.request = request;
        // The activity is read once, when the task is built, so the handler's target must be a
        // MyBookingsListViewActivity at that point.
        this.activity = (MyBookingsListViewActivity) handler.getTarget();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        // A null result becomes an empty list, so that tab shows the no-data message. The cast
        // assumes every element is a JSONObject.
        ArrayList<JSONObject> list = bookings == null ? new ArrayList<>() : (ArrayList<JSONObject>) bookings;
        // Tab 0 stores the list as firstTabBookings, and any other tab stores it as
        // secondTabBookings.
        if (activity.selectedTab == 0) {
            activity.firstTabBookings = list;
        } else {
            activity.secondTabBookings = list;
        }
        activity.isLoading = false;
        activity.swipeRefreshLayout.setRefreshing(false);
        activity.progressView.setLoading(false);
        activity.showBookings();
        // The message is shown after showBookings, so it appears over the empty list that was just
        // drawn.
        if (list.isEmpty()) {
            new BookingsFlashHandler(this).show();
        }
    }
}
