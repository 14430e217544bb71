package com.albelix.gsActivity.entity;

/**
 * Result of booking a GS activity slot (ResultTask 16): the provider's booking reference, its raw
 * response for analytics, and whether the booking is confirmed at once (then the success screen
 * shows) or waits for a further step.
 */
public class ActivityBookingResult {
    public String bookingRef;
    public Object response;
    public boolean confirmed;
}
