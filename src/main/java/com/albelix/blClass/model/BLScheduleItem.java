package com.albelix.blClass.model;

import java.util.Date;

import org.parceler.Parcel;

/**
 * One bookable time slot of a BL activity: the activity and its site, the slot's start and price,
 * how full it is, the waiting list, and once booked the member's booking id and status.
 */
@Parcel
public class BLScheduleItem {
    public String id;
    public String timeSlotId;
    public String activityId;
    public String title;
    public Site site;
    public Slot slot;
    public int slotsTotal;
    public int slotsBooked;
    public int waitListPos;
    public int waitListCount;
    public boolean waitingListEnabled;
    public String bookingStatus;
    public String myBookingId = "";

    public String getId() {
        return id;
    }

    public String getTimeSlotId() {
        return timeSlotId;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getTitle() {
        return title;
    }

    public Site getSite() {
        return site;
    }

    public Slot getSlot() {
        return slot;
    }

    public int getSlotsTotal() {
        return slotsTotal;
    }

    public int getSlotsBooked() {
        return slotsBooked;
    }

    public int getWaitListPos() {
        return waitListPos;
    }

    public int getWaitListCount() {
        return waitListCount;
    }

    public boolean isWaitingListEnabled() {
        return waitingListEnabled;
    }

    public String getBookingStatus() {
        return bookingStatus;
    }

    public String getMyBookingId() {
        return myBookingId;
    }

    /** Stores the member's booking id once a booking is made. */
    public void setBookingId(String bookingId) {
        this.myBookingId = bookingId;
    }

    /** The club site the activity takes place at. */
    @Parcel
    public static class Site {
        public String id;
        public String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /** The slot's start time and price. */
    @Parcel
    public static class Slot {
        public Date startTime;
        public double price;

        public Date getStartTime() {
            return startTime;
        }

        public double getPrice() {
            return price;
        }
    }
}
