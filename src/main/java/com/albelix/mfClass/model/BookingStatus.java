package com.albelix.mfClass.model;

/** The member's booking status on a schedule item. */
public enum BookingStatus {
    BOOKED,
    BOOKED_WAITLIST,
    CANCELLED,
    CANCELLED_BY_USER,
    NOTIFIED,
    TENTATIVE,
    BOOKED_LATE_CANCELLED,
    CHECKED_IN,
    BOOKED_NO_SHOW_UP,
    CANCELLED_NO_PRIVILEGE,
    CANCELLED_BY_CENTER,
    CANCELLED_BY_USER_TOO_LATE;

    /** The status as the server spells it. */
    public String getToString() {
        return name();
    }
}
