package com.albelix.mfClass.model;

/**
 * The member's booking status on a schedule item: the timetable's statuses, then those the
 * reservations list (my bookings) answers.
 */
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
    CANCELLED_BY_USER_TOO_LATE,
    CANCELED,
    WAITING_LIST,
    UNBOOKED,
    WAITING_READY,
    BOOKED_READY,
    PENDING_READY,
    APPROVED_READY,
    PAYMENT_OVERDUE,
    UNKNOWN,
    APPROVED,
    PENDING;

    /** The status as the server spells it. */
    public String getToString() {
        return name();
    }
}
