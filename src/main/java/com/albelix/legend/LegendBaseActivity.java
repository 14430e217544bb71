package com.albelix.legend;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.CalendarContract;

import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.EventBuilder;
import com.albelix.module.Module;
import com.albelix.utils.BaseActivity;

import app.core.ApiRequest;
import app.legend.LegendRequest;
import app.requests.TrackedRequest;
import profile.MemberProfile;
import users.UserRepository;

/**
 * Base for the Legend booking screens. The member is the one stored for the module's identity
 * provider; each screen says how its content is loaded again.
 */
public abstract class LegendBaseActivity extends BaseActivity {

    /** The session the screen shows or books; null until it is known. */
    public LegendScheduleItem scheduleItem;

    /** The number of items in the member's Legend cart, shown in the menu. */
    public int cartCount;

    /** While true, a new cart count or list page does not rebuild the options menu. */
    public boolean menuRefreshSuspended;

    /**
     * Returns null when there is no module, the module has no provider id, or no member is
     * stored for that provider, so callers must check for null.
     */
    public final MemberProfile findMemberProfile() {
        Module module = getModule();
        if (module == null) {
            return null;
        }
        return UserRepository.getUserByProviderId(module.getProviderIdAsString());
    }

    /** Loads what the screen shows again, for example after the member signed in. */
    public abstract void refreshContent();

    /** An event of this screen with no request attached. */
    public EventBuilder createBaseEventBuilder() {
        return createEventBuilder();
    }

    /** An event of this screen for a Legend request: the request's provider goes with it. */
    public EventBuilder createEventBuilder(LegendRequest request) {
        EventBuilder builder = createEventBuilder();
        builder.put(((ApiRequest) request).providerId, "providerId");
        return builder;
    }

    /** Same as createEventBuilder(LegendRequest), for the cart, membership and payment screens. */
    public EventBuilder buildEvent(TrackedRequest request) {
        return createEventBuilder((LegendRequest) request);
    }

    /** Adds the session's id, title, start time and site to an event about a request for it. */
    public static void addScheduleItemInfo(LegendScheduleItem item, ApiRequest request, EventBuilder builder) {
        builder.addExtra("scheduleItemId", item.getId());
        builder.addExtra("title", item.getTitle());
        builder.addExtra("startTime", item.getStartTime());
        if (item.getSite() != null) {
            builder.addExtra("siteId", item.getSite().id);
        }
        builder.putInfo(request.url, "url");
    }

    /**
     * Opens the calendar app with an event for the screen's session: its title, site and, when a
     * deep link was made, the link in the description. The start time is the session's when it
     * reads as an ISO date-time.
     */
    public static void addToCalendar(LegendBaseActivity activity, DeepLinkInfo linkInfo) {
        LegendScheduleItem item = activity.scheduleItem;
        if (item == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI);
        intent.putExtra(CalendarContract.Events.TITLE, item.getTitle());
        if (item.getSite() != null) {
            intent.putExtra(CalendarContract.Events.EVENT_LOCATION, item.getSite().getName());
        }
        if (linkInfo != null && linkInfo.getDeepLinkUrl() != null) {
            intent.putExtra(CalendarContract.Events.DESCRIPTION, linkInfo.getDeepLinkUrl());
        }
        if (item.getStartTime() != null) {
            try {
                long begin = java.time.OffsetDateTime.parse(item.getStartTime()).toInstant().toEpochMilli();
                intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, begin);
            } catch (java.time.format.DateTimeParseException ignored) {
                // the calendar app asks for the time
            }
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // no calendar app on the device
        }
    }
}
