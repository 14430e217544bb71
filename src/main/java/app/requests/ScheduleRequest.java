package app.requests;

import com.albelix.gsActivity.entity.DayAvailability;

import org.json.JSONObject;

import java.util.Calendar;

import app.club.AppSession;
import app.events.EventSource;
import app.network.RequestContext;
import app.sorting.SlotRange;

/**
 * Reads the free slots of a GS activity: GET {base}/api/getavailability (no caller or stub shows
 * the path; it sits beside /api/gettopups). The single-day form (a day index, 0 is today) fills
 * dayData for SingleDaySlotPickerActivity (ResultTask 3); the range form fills slotRange for
 * SlotPickerActivity (ResultTask 5). The context gets the request itself as the result.
 */
public class ScheduleRequest extends EventSource {
    public static final String PATH = "/api/getavailability";

    /** The day read by the single-day form; -1 for the range form. */
    public final int dayIndex;
    public DayAvailability dayData;
    public SlotRange slotRange;

    /** One day of the activity's slots. */
    public ScheduleRequest(RequestContext requestContext, String providerId, String activityId, int dayIndex) {
        super(AppSession.getInstance().getBaseUrl() + PATH, requestContext);
        this.providerId = providerId;
        this.dayIndex = dayIndex;
        addQueryParam(activityId, "activityId");
        addQueryParam(dayIndex, "day");
    }

    /** All the days the provider has slots for. */
    public ScheduleRequest(RequestContext requestContext, String providerId, String activityId) {
        super(AppSession.getInstance().getBaseUrl() + PATH, requestContext);
        this.providerId = providerId;
        this.dayIndex = -1;
        addQueryParam(activityId, "activityId");
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        JSONObject data = response.optJSONObject(responseKey);
        if (dayIndex >= 0) {
            dayData = DayAvailability.fromJson(data);
            // Without a "timestamp" the day is the start of the day read, so the day row marks it.
            if (dayData.timestamp == null) {
                Calendar day = Calendar.getInstance();
                day.set(Calendar.HOUR_OF_DAY, 0);
                day.set(Calendar.MINUTE, 0);
                day.set(Calendar.SECOND, 0);
                day.set(Calendar.MILLISECOND, 0);
                day.add(Calendar.DAY_OF_YEAR, dayIndex);
                dayData.timestamp = day.getTimeInMillis();
            }
        } else {
            slotRange = SlotRange.fromJson(data);
        }
        RequestContext context = this.requestContext != null ? this.requestContext : this.listener;
        if (context != null) {
            context.onSuccessResponse(this, this);
        }
    }
}
