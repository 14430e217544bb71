/*
 * Runs after the favourite state of a schedule item changes: it refreshes the favourite button and
 * sends an analytics event. Modes 0 and 1 do no UI work themselves. Mode 2 reports a removal, and
 * mode 3 or any other value reports an addition. Both reporting paths record the event type, the
 * schedule item's id as source, and its activity identifier (or null when there is no activity).
 * They then add the schedule parameters and build and send the event.
 */
package app.clicks;

import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.LegendAnalytics;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.EventBuilder;

public final class FavouriteUpdateTask implements Runnable {
    public final int mode;
    public final LegendActivityScheduleDetails activity;

    public FavouriteUpdateTask(LegendActivityScheduleDetails scheduleDetailsActivity, int mode) {
        this.mode = mode;
        this.activity = scheduleDetailsActivity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            // modes 0 and 1 repost themselves on the UI thread as modes 2 and 3
            case 0:
                LegendActivityScheduleDetails scheduleDetailsActivity = this.activity;
                scheduleDetailsActivity.runOnUiThread(new FavouriteUpdateTask(this.activity, 2));
                return;
            case 1:
                LegendActivityScheduleDetails scheduleDetailsActivity2 = this.activity;
                scheduleDetailsActivity2.runOnUiThread(new FavouriteUpdateTask(this.activity, 3));
                return;
            case 2:
                LegendActivityScheduleDetails scheduleDetailsActivity3 = this.activity;
                scheduleDetailsActivity3.updateFavouriteButton();
                EventBuilder removedEvent = this.activity.createEventBuilder();
                // put takes the value first and the key second, as in every call in this class.
                removedEvent.put(AnalyticsEvent.LEGEND_FAVOURITE_REMOVED.getValue(), "eventType");
                removedEvent.put(this.activity.scheduleItem.getId(), "sourceId");
                if (this.activity.scheduleItem.getActivity() != null) {
                    removedEvent.put(this.activity.scheduleItem.getActivity().getIdentifier(), "activityId");
                } else {
                    removedEvent.put(null, "activityId");
                }
                // The event is handed over after the ids are in it and before build, so the
                // schedule parameters end up in the same event that is sent.
                LegendAnalytics.addScheduleParams(this.activity.scheduleItem, null, removedEvent);
                removedEvent.build();
                removedEvent.send();
                return;
            default:
                LegendActivityScheduleDetails scheduleDetailsActivity4 = this.activity;
                scheduleDetailsActivity4.updateFavouriteButton();
                EventBuilder addedEvent = this.activity.createEventBuilder();
                addedEvent.put(AnalyticsEvent.LEGEND_FAVOURITE_ADDED.getValue(), "eventType");
                addedEvent.put(this.activity.scheduleItem.getId(), "sourceId");
                if (this.activity.scheduleItem.getActivity() != null) {
                    addedEvent.put(this.activity.scheduleItem.getActivity().getIdentifier(), "activityId");
                } else {
                    addedEvent.put(null, "activityId");
                }
                LegendAnalytics.addScheduleParams(this.activity.scheduleItem, null, addedEvent);
                addedEvent.build();
                addedEvent.send();
                return;
        }
    }
}
