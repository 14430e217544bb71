package com.albelix.legend.modal;

import org.parceler.Parcel;

/**
 * One bookable Legend session: its activity and site, and once booked its reservation id and the
 * cancellation message the server gives for it.
 */
@Parcel
public class LegendScheduleItem {
    public String id;
    public String title;
    public String reservationId;
    public String cancelMessage;
    /** When the session starts, as the server writes it (ISO 8601, so it sorts as text). */
    public String startTime;
    public LegendActivity activity;
    /** Places still free; none left means the member can join the waiting list instead. */
    public Integer spaces;
    /** The member's place on the session's waiting list; null when not on it. */
    public String waitlistId;
    public Site site;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getReservationId() {
        return reservationId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getCancelMessage() {
        return cancelMessage;
    }

    public void setCancelMessage(String cancelMessage) {
        this.cancelMessage = cancelMessage;
    }

    public LegendActivity getActivity() {
        return activity;
    }

    public void setActivity(LegendActivity activity) {
        this.activity = activity;
    }

    public Site getSite() {
        return site;
    }

    public void setSite(Site site) {
        this.site = site;
    }
}
