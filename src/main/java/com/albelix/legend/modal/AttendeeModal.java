package com.albelix.legend.modal;

/**
 * The cart (order) the server creates for a session booked for the chosen attendees; its id opens
 * the cart screen.
 */
public class AttendeeModal {
    public String id;

    public String getId() {
        return id;
    }
}
