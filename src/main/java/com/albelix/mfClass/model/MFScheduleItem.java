package com.albelix.mfClass.model;

import org.parceler.Parcel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * One bookable session of a schedule, as the schedule, reservation and attendance calls return
 * it: times, places, leader, level, booking and event status, reservation detail and the buttons
 * the server offers for it.
 */
@Parcel
public class MFScheduleItem {

    public String id;
    public String eventId;
    public String title;
    public String description;
    public String secondaryName;
    public String imageURL;
    public String searchIndex;

    public Date startTime;
    public Date endTime;
    public Integer duration;

    public Site site;
    public Site subSite;
    public NamedItem leader;
    public MFLevels levels;
    public List<NamedItem> categories = new ArrayList<>();

    public Integer providerId;
    public String programId;
    public String timeSlotId;
    public String bookingType;
    public String providerType;
    /** The class's event type (its id is logged with attendance). */
    public NamedItem type;
    public Boolean detailNavigationAvailable;

    public BookingStatus bookingStatus;
    public String bookingStatusDisplayShortName;
    public EventStatus eventStatus;
    public String eventStatusDisplayShortName;
    public String userStatusMsg;
    public String availableSpaceString;
    public String formattedPriceText;

    public MFReservation reservation;
    public boolean waitListEnabled;
    public boolean showAddToCal;
    public boolean showShare;
    public boolean showFavourite;

    public ArrayList<MFEventScheduleButtons> scheduleButtons = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /** Text the list search matches against; the title when the server sends none. */
    public String getSearchIndex() {
        if (searchIndex != null) {
            return searchIndex;
        }
        return title != null ? title : "";
    }

    /** startTime as a calendar in the site's time zone (the device's when the site has none). */
    public Calendar getStartDate() {
        TimeZone zone = site != null && site.timeZone != null ? site.timeZone : TimeZone.getDefault();
        Calendar calendar = Calendar.getInstance(zone);
        if (startTime != null) {
            calendar.setTime(startTime);
        }
        return calendar;
    }

    public boolean isWaitListEnabled() {
        return waitListEnabled;
    }

    public boolean isShowAddToCal() {
        return showAddToCal;
    }

    public boolean isShowShare() {
        return showShare;
    }

    public Site getSite() {
        return site;
    }

    public NamedItem getType() {
        return type;
    }

    public boolean isShowFavourite() {
        return showFavourite;
    }

    /** A site or sub-site of the club: its name and time zone. */
    @Parcel
    public static class Site {
        public String locId;
        public String name;

        public String getLocId() {
            return locId;
        }
        public TimeZone timeZone;

        public String getName() {
            return name;
        }

        public TimeZone getTimeZone() {
            return timeZone;
        }
    }

    /** A leader or category, of which only the name is shown. */
    @Parcel
    public static class NamedItem {
        public String id;
        public String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
