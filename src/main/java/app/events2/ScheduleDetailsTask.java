/*
 * Two-stage follow-up to a favourite change on the schedule details screen. Steps 0 and 1 only
 * post a new task with step 2 or 3 to the UI thread. Those steps refresh the favourite state and
 * send an analytics event. Both events carry the base attributes from createEventBuilder, the item
 * ids and the fillBookingParams properties; only the event type differs.
 */
package app.events2;

import com.albelix.blClass.BLActivityScheduleDetails;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.EventBuilder;

public final class ScheduleDetailsTask implements Runnable {
    public final int step;
    public final BLActivityScheduleDetails details;

    public ScheduleDetailsTask(BLActivityScheduleDetails d, int s) {
        step = s;
        details = d;
    }

    @Override
    public final void run() {
        switch (step) {
            case 0: // favourite removed
                // Re-posting keeps the refresh and the event on the UI thread, even when step 0 or
                // 1 runs on another thread.
                details.runOnUiThread(new ScheduleDetailsTask(details, 2));
                break;
            case 1: // favourite added
                details.runOnUiThread(new ScheduleDetailsTask(details, 3));
                break;
            case 2: // refresh and log the removal
                details.refreshFavouriteState();
                // The event reads details.bookingItem, which must be set; otherwise the id calls
                // and fillBookingParams throw NullPointerException. build runs before send.
                EventBuilder builder3 = details.createEventBuilder();
                builder3.setAttribute(AnalyticsEvent.BL_FAVOURITE_REMOVED.getValue(), "eventType");
                builder3.setAttribute(details.bookingItem.getId(), "sourceId");
                builder3.setAttribute(details.bookingItem.getActivityId(), "activityId");
                BookingBaseActivity.fillBookingParams(details.bookingItem, builder3);
                builder3.build();
                builder3.send();
                break;
            default: // refresh and log the addition
                details.refreshFavouriteState();
                EventBuilder builder4 = details.createEventBuilder();
                builder4.setAttribute(AnalyticsEvent.BL_FAVOURITE_ADDED.getValue(), "eventType");
                builder4.setAttribute(details.bookingItem.getId(), "sourceId");
                builder4.setAttribute(details.bookingItem.getActivityId(), "activityId");
                BookingBaseActivity.fillBookingParams(details.bookingItem, builder4);
                builder4.build();
                builder4.send();
                break;
        }

    }
}
