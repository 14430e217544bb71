package com.albelix.mfClass.model;

import org.parceler.Parcel;

/** Places of a schedule item: capacity, attendees, free places and the waiting list. */
@Parcel
public class MFBookingAvailability {

    public Integer capacity;
    public Integer attendees;
    public Integer available;
    public Integer waitlist;
    public Integer waitingListCapacity;

    public Integer getCapacity() {
        return capacity;
    }

    public Integer getAttendees() {
        return attendees;
    }

    public Integer getAvailable() {
        return available;
    }

    public Integer getWaitlist() {
        return waitlist;
    }
}
