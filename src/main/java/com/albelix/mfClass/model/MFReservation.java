package com.albelix.mfClass.model;

import org.parceler.Parcel;

/** Reservation detail of a schedule item: availability, windows, attendance and status badges. */
@Parcel
public class MFReservation {

    public Boolean enabled;
    public Boolean attended;
    public MFBookingAvailability availability;
    public String bookFrom;
    public String bookUntil;
    public String cancelFrom;
    public String cancelUntil;
    public Boolean isBadgeConfigFromServer;
    public MFBookingBadges availableStatus;
    public MFBookingBadges sessionStatus;
    public String v2ReservationDetailStatus;

    public Boolean getEnabled() {
        return enabled;
    }
}
